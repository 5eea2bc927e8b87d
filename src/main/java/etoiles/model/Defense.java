/*
 * Holds one float defense value for a static defense component; type() reports DEFENSE, and
 * toString appends the value to the shared prefix from toStringBeginning.
 */
package etoiles.model;

/**
 * Static Defense component.
 *
 */
public class Defense extends AbstractComponent
{
	private float defense_;
	
	public Defense(String name, int mass, Cost cost, TechLevels levels, float defense)
	{
		super(name, mass, cost, levels);
		defense_ = defense;
	}
	
	/**
	 * Return the defense provided.
	 * @return defense provided.
	 */
	public float defense() { return defense_; }
	
	@Override
	public Type type() { return Type.DEFENSE; }
	
	@Override
	public String toString() { return toStringBeginning() + ",defense=" + defense_ + "]"; }
}
