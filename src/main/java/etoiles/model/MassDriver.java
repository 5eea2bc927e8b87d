/*
 * Describes a mass driver component holding a single driver speed, which is shown in its text form
 * and used to order it among components.
 */
package etoiles.model;

/**
 * 
 * This class represents the mass driver engine
 * 
 */
public class MassDriver
		extends
			AbstractComponent
{
	private int	speed_;
	
	public MassDriver(String name, int mass, Cost cost, TechLevels levels,
			int driverSpeed)
	{
		super(name, mass, cost, levels);
		speed_ = driverSpeed;
	}
	
	public int driverSpeed()
	{
		return speed_;
	}
	
	public Type type()
	{
		return Type.MASS_DRIVER;
	}
	
	public String toString()
	{
		return toStringBeginning() + ",driverSpeed=" + speed_ + "]";
	}

	public int compareComponent(AbstractComponent c)
	{
		// The argument must be a MassDriver; any other component fails the cast with
		// ClassCastException.
		return sortNonZeroValues(driverSpeed(), ((MassDriver)c).driverSpeed(), this, c);
	}
}
