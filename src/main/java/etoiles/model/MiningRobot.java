/*
 * Describes a robot component that either mines at a rate, or terraforms with a type and power
 * kept by the Terraforming base. Each constructor picks one role and zeroes the value of the
 * other.
 */
package etoiles.model;

/**
 * 
 * This class represents the component that does mining.
 * 
 */
public class MiningRobot
		extends
			Terraforming
{
	private int	miningRate_;
	
	public MiningRobot(String name, int mass, Cost cost, TechLevels levels,
			int miningRate)
	{
		super(name, mass, cost, levels, TerraformingType.TOTAL, 0);
		miningRate_ = miningRate;
	}

	public MiningRobot(String name, int mass, Cost cost, TechLevels levels,
			TerraformingType terraformingType, int terraformingPower)
	{
		super(name, mass, cost, levels, terraformingType,
				terraformingPower);
		miningRate_ = 0;
	}
	
	public int miningRate()
	{
		return miningRate_;
	}
	
	public Type type()
	{
		return Type.MINING_ROBOT;
	}
	
	public String toString()
	{
		return toStringBeginning() + ( miningRate_ > 0 ? ",miningRate=" + miningRate_ : ",terraType=" + terraformingType() + ",terraPower=" + terraformingPower() ) + "]";
	}

	public int compareComponent(AbstractComponent c)
	{
		MiningRobot miningRobot = (MiningRobot) c;
		int thisRate = miningRate();
		int otherRate = miningRobot.miningRate();
		// The mining rate decides the role. When both rates are 0, terraforming power is compared;
		// otherwise the rates are, so a rate of 0 against a rate of 5 compares 0 with 5.
		if ( thisRate == 0 && otherRate == 0)
				return sortPossibleZeroValues(terraformingPower(), miningRobot.terraformingPower(), this, c);
		else return sortPossibleZeroValues(thisRate, otherRate, this, c);
	}
}
