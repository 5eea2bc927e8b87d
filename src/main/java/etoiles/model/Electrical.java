/*
 * Holds the eight electrical attributes of a component, any of which may be zero, with one getter
 * each. type() reports ELECTRICAL, toString prints only positive attributes, and compareComponent
 * orders two Electrical parts by the first attribute that is nonzero on either side. The static
 * cloakPercent converts a raw cloaking value into a percentage.
 */
package etoiles.model;

public class Electrical extends AbstractComponent
{
	/**
	 * Zero means the attribute is absent, both for toString and for compareComponent.
	 */
	private int cloak_;
	private float computerPower_;
	private int initiativeAdjustment_;
	private float jamming_;
	private float capacitors_;
	private int dampener_;
	private float tachyon_;
	private int fuelGeneration_;
	
	public Electrical(String name, int mass, Cost cost, TechLevels levels, int cloak, float computerPower, int initiativeAdjustment, float jamming, float capacitors, int dampener, float tachyon, int fuelGeneration)
	{
		super(name, mass, cost, levels);
		cloak_ = cloak;
		computerPower_ = computerPower;
		initiativeAdjustment_ = initiativeAdjustment;
		jamming_ = jamming;
		capacitors_ = capacitors;
		dampener_ = dampener;
		tachyon_ = tachyon;
		fuelGeneration_ = fuelGeneration;
	}
	
	/**
	 * Return the cloaking value.
	 * @return cloaking value
	 */
	public int cloak() { return cloak_; }
	
	/**
	 * Return the computer power.
	 * @return computer power value
	 */
	public float computerPower() { return computerPower_; }
	
	/**
	 * Return the initiative adjustment value.
	 * @return initiative adjustment value
	 */
	public int initiativeAdjustment() { return initiativeAdjustment_; }

	/**
	 * Return the jamming value.
	 * @return jamming value
	 */
	public float jamming() { return jamming_; }
	
	/**
	 * Return the capacitors value.
	 * @return capacitors value
	 */
	public float capacitors() { return capacitors_; }
	
	/**
	 * Return the dampener value.
	 * @return dampener value
	 */
	public int dampener() { return dampener_; }
	
	/**
	 * Return the tachyon value.
	 * @return tachyon value
	 */
	public float tachyon() { return tachyon_; }
	
	/**
	 * Return the fuel generation value.
	 * @return fuel generation value
	 */
	public int fuelGeneration() { return fuelGeneration_; }
	
	@Override
	public Type type() { return Type.ELECTRICAL; }
	
	@Override
	public String toString()
	{
		// Only positive values are printed, so zero and negative attributes are omitted.
		return (toStringBeginning()
				+ (cloak_ > 0 ? ",cloak=" + cloak_ : "")
				+ (computerPower_ > 0 ? ",computerPower=" + computerPower_ : "")
				+ (initiativeAdjustment_ > 0 ? ",initiativeAdjustment=" + initiativeAdjustment_ : "")
				+ (jamming_ > 0 ? ",jamming=" + jamming_ : "")
				+ (capacitors_ > 0 ? ",capacitors=" + capacitors_ : "")
				+ (dampener_ > 0 ? ",dampener=" + dampener_ : "")
				+ (tachyon_ > 0 ? ",tachyon=" + tachyon_ : "")
				+ (fuelGeneration_ > 0 ? ",fuelGeneration=" + fuelGeneration_ : "")
				+ "]");
	}
	
	/**
	 * Return the percentage of cloaking provided by an electrical component.
	 * @param cloakingValue value of cloaking
	 * @return percentage of cloaking
	 */
	public static int cloakPercent(int cloakingValue)
	{
		int percent = 0;

		// Integer division over successive bands: up to 100 gives value/2, the next 200 add one
		// per 8, the next 312 one per 24, the next 512 one per 64, then flat 96, 97 and 98. E.g.
		// 300 gives 50+200/8=75, and 700 gives 88+88/64=89.
		int value = cloakingValue;
		if (value <= 100) percent = value / 2;
		else
		{
			value -= 100;
			if (value <= 200) percent = 50 + (value / 8);
			else
			{
				value -= 200;
				if (value <= 312) percent = 75 + (value / 24);
				else
				{
					value -= 312;
					if (value <= 512) percent = 88 + (value / 64);
					else if (value < 768) percent = 96;
					else if (value < 1000) percent = 97;
					else percent = 98;
				}
			}
		}

		return percent;
	}
	
	@Override
    public int compareComponent(AbstractComponent component)
    {
		// Throws ClassCastException unless the other component is Electrical.
		Electrical other = (Electrical) component;
		
    	// Attributes are compared in a fixed order, cloak first; the first one nonzero on either
    	// side decides, and initiative adjustment takes no part.
    	int value = cloak();
		int otherValue = other.cloak();
		if (value != 0 || otherValue != 0) return sortPossibleZeroValues(value, otherValue, this, component);
		
		// Float attributes are scaled by 100 and truncated, so a computer power of 0.2 compares as
		// 20 and anything below 0.01 counts as zero.
		value = (int) (computerPower() * 100);
		otherValue = (int) (other.computerPower() * 100);
		if (value != 0 || otherValue != 0) return sortPossibleZeroValues(value, otherValue, this, component);
		
		value = (int) (jamming() * 100);
		otherValue = (int) (other.jamming() * 100);
		if (value != 0 || otherValue != 0) return sortPossibleZeroValues(value, otherValue, this, component);
		
		value = (int) (capacitors() * 100);
		otherValue = (int) (other.capacitors() * 100);
		if (value != 0 || otherValue != 0) return sortPossibleZeroValues(value, otherValue, this, component);
		
		value = dampener();
		otherValue = other.dampener();
		if (value != 0 || otherValue != 0) return sortPossibleZeroValues(value, otherValue, this, component);
		
		value = (int) (tachyon() * 100);
		otherValue = (int) (other.tachyon() * 100);
		if (value != 0 || otherValue != 0) return sortPossibleZeroValues(value, otherValue, this, component);
		
		value = fuelGeneration();
		otherValue = other.fuelGeneration();
		if (value != 0 || otherValue != 0) return sortPossibleZeroValues(value, otherValue, this, component);

		// When every compared attribute is zero on both sides, sortNonZeroValues is called with
		// the equal values 1 and 1.
		return sortNonZeroValues(1, 1, this, component);
    }
}
