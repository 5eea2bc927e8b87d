/*
 * Describes a mechanical ship component whose settings (colonizing, cargo capacity, fuel tank,
 * battle movement, deflection, jump gate) are fixed at construction and read back through getters.
 * It reports itself as the MECHANICAL type and builds its text form by appending the set values to
 * toStringBeginning().
 */
package etoiles.model;

/**
 *
 * This class represents the mechanical components that give these
 * characteristics to ships or fleets :
 *  - canColonize gives this capacity to the fleet
 *  - cargoCapacity
 *  - fuelTank
 *  - battleMovement
 *  - deflection
 *  - isJumpGate : determines whether a fleet can jump
 *  
 */
public class Mechanical
		extends
			AbstractComponent
{
	private boolean	canColonize_;
	private int			cargoCapacity_;
	private int			fuelTank_;
	private float	battleMovement_;
	private float 	deflection_;
	private boolean isJumpGate_;

	public Mechanical(String name, int mass, Cost cost, TechLevels levels,
			boolean canColonize, int cargoCapacity, int fuelTank,
			float battleMovement, float deflection, boolean isJumpGate)
	{
		super(name, mass, cost, levels);
		canColonize_ = canColonize;
		cargoCapacity_ = cargoCapacity;
		fuelTank_ = fuelTank;
		battleMovement_ = battleMovement;
		deflection_ = deflection;
		isJumpGate_ = isJumpGate;
	}

	public boolean canColonize()
	{
		return canColonize_;
	}
	
	public int cargoCapacity()
	{
		return cargoCapacity_;
	}
	
	public int fuelTank()
	{
		return fuelTank_;
	}
	
	public float battleMovement()
	{
		return battleMovement_;
	}
	
	public float deflection()
	{
		return deflection_;
	}
	
	public boolean isJumpGate()
	{
		return isJumpGate_;
	}
	
	public Type type()
	{
		return Type.MECHANICAL;
	}
	
	public String toString()
	{
		// Only settings that are set appear: booleans that are true and numbers above zero.
		// Example: cargoCapacity 0 with fuelTank 200 adds just ",fuelTank=200" before the closing
		// bracket. Negative values are left out, the same as zeros.
		return toStringBeginning() + 
		( canColonize_ ? ",canColonize=true" : "") +
		( cargoCapacity_ > 0 ? ",cargoCapacity=" + cargoCapacity_ : "" ) +
		( fuelTank_ > 0 ? ",fuelTank=" + fuelTank_ : "" ) +
		( battleMovement_ > 0 ? ",battleMovement=" + battleMovement_ : "" ) + 
		( deflection_ > 0 ? ",deflection=" + deflection_ : "" ) +
		( isJumpGate_ ? ",isJumpGate=true" : "" ) + "]";
	}

}
