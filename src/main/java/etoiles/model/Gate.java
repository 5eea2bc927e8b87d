package etoiles.model;

/**
 * Jump gate.
 * Allows a fleet to teleport around.
 *
 */
public class Gate extends AbstractComponent
{
	/**
	 * Both come from the GateMass and GateRange integer tags, which the factory requires.
	 */
	private int gateMass_;
	private int gateRange_;
	
	public Gate(String name, int mass, Cost cost, TechLevels levels, int gateMass, int gateRange)
	{
		super(name, mass, cost, levels);
		gateMass_ = gateMass;
		gateRange_ = gateRange;
	}
	
	/**
	 * Return the mass supported by this jump gate.
	 * @return supported mass
	 */
	public int gateMass() { return gateMass_; }
	
	/**
	 * Return the distance covered by this jump gate.
	 * @return jumping distance
	 */
	public int gateRange() { return gateRange_; }
	
	@Override
	public Type type() { return Type.GATE; }
	
	@Override
	public String toString() { return toStringBeginning() + ",gateMass=" + gateMass_ + ",gateRange=" + gateRange_ + "]"; }
}
