/*
 * Holds one kind of mine field's fixed parameters, which are given once at construction and read
 * back through getters. Each instance also gets a creation number that sets its sort order.
 */
package etoiles.model;

/**
 * 
 * This class represents the type of a minefield composed of mines
 * laid by mine layers.
 * 
 */
public class MineFieldType
		implements
			Comparable<MineFieldType>
{

	private String	name_;
	private int		safeSpeed_;
	private float	hitOdds_;
	private int		sweepDivisor_;
	private int		fleetDamage_;
	private int		ramFleetDamage_;
	private int		shipDamage_;
	private int		ramShipDamage_;
	private boolean	canDetonate_;

	private int							number_;
	/**
	 * Shared by every instance; each constructor call takes its current value and then increments
	 * it, so the first type made gets 0 and the next gets 1.
	 */
	private static int			mineFieldTypeNumber_ = 0;

	public MineFieldType(String name, int safeSpeed, float hitOdds,
			int sweepDivisor, int fleetDamage, int ramFleetDamage,
			int shipDamage, int ramShipDamage, boolean canDetonate)
	{
		name_ = name;
		safeSpeed_ = safeSpeed;
		hitOdds_ = hitOdds;
		sweepDivisor_ = sweepDivisor;
		fleetDamage_ = fleetDamage;
		ramFleetDamage_ = ramFleetDamage;
		shipDamage_ = shipDamage;
		ramShipDamage_ = ramShipDamage;
		canDetonate_ = canDetonate;
		number_ = mineFieldTypeNumber_++;
	}
	
	public String name()
	{
		return name_;
	}

	public int safeSpeed()
	{
		return safeSpeed_;
	}

	public float hitOdds()
	{
		return hitOdds_;
	}

	public int sweepDivisor()
	{
		return sweepDivisor_;
	}

	public int fleetDamage()
	{
		return fleetDamage_;
	}

	public int ramFleetDamage()
	{
		return ramFleetDamage_;
	}

	public int shipDamage()
	{
		return shipDamage_;
	}

	public int ramShipDamage()
	{
		return ramShipDamage_;
	}

	public boolean canDetonate()
	{
		return canDetonate_;
	}

	public String toString()
	{
		return name_;
	}

	public int compareTo(MineFieldType mineFieldType)
	{
		// Orders types by creation. Example: a type made third (2) against the first (0) gives
		// signum(2) = 1. Only the same instance compares as 0.
		return Integer.signum(number_ - mineFieldType.number_);
	}
}
