package etoiles.model;

/**
 *
 * This class represents the component that scans planets,
 * with a space scan range and a penetrating scan range.
 * 
 */
public class PlanetaryScanner
		extends
			AbstractComponent
{
	/**
	 * Both ranges are set only by the constructor, and toString always prints them, so a zero
	 * range shows as 0 rather than being omitted.
	 */
	private int	spaceRange_;
	private int	penetratingRange_;

	public PlanetaryScanner(String name, int mass, Cost cost,
			TechLevels levels, int spaceRange, int penetratingRange)
	{
		super(name, mass, cost, levels);
		spaceRange_ = spaceRange;
		penetratingRange_ = penetratingRange;
	}

	public int spaceRange()
	{
		return spaceRange_;
	}

	public int penetratingRange()
	{
		return penetratingRange_;
	}

	public Type type()
	{
		return Type.PLANETARY_SCANNER;
	}

	public String toString()
	{
		return toStringBeginning() + ",spaceRange=" + spaceRange_
				+ ",penetratingRange=" + penetratingRange_ + "]";
	}
}
