package etoiles.model;

/**
 * 
 * This class represents the Planetary component.
 * It tells whether a planet can be reset.
 * 
 */
public class Planetary
		extends
			AbstractComponent
{
	/**
	 * Set only by the constructor; toString always prints it, so false appears too, unlike
	 * Mechanical, which omits false flags.
	 */
	private boolean	canResetPlanet_;
	
	public Planetary(String name, int mass, Cost cost, TechLevels levels,
			boolean canResetPlanet)
	{
		super(name, mass, cost, levels);
		canResetPlanet_ = canResetPlanet;
	}
	
	public boolean canResetPlanet()
	{
		return canResetPlanet_;
	}
	
	public Type type()
	{
		return Type.PLANETARY;
	}
	
	public String toString()
	{
		return toStringBeginning() + ",canResetPlanet=" + canResetPlanet_ + "]";
	}
}
