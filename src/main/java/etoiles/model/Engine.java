package etoiles.model;

/**
 * Ship engine.
 * There are different types of engines (normal or ram scoop).
 * For each type there are different fuel usages (depending on warp).
 */
public class Engine extends AbstractComponent
{
	/**
	 * The factory maps only the strings "Ramscoop" and "Standard" to these.
	 */
	public enum EngineType
	{
		RAMSCOOP,
		STANDARD;
	}

	private EngineType type_;
	/**
	 * Stored as passed, without a copy.
	 */
	private float[] fuelUsage_;
	private int safeSpeed_;
	private int maxSpeed_;
	private int freeSpeed_;
	private int battleSpeed_;
	private int radiation_;
	
	public Engine(String name, int mass, Cost cost, TechLevels levels, EngineType type, float[] fuelUsage, int safeSpeed, int maxSpeed, int freeSpeed, int battleSpeed, int radiation)
	{
		super(name, mass, cost, levels);
		type_ = type;
		fuelUsage_ = fuelUsage;
		safeSpeed_ = safeSpeed;
		maxSpeed_ = maxSpeed;
		freeSpeed_ = freeSpeed;
		battleSpeed_ = battleSpeed;
		radiation_ = radiation;
	}
	
	/**
	 * Return the engine type.
	 * @return engine type
	 */
	public EngineType engineType() { return type_; }
	
	/**
	 * Zero-based: index 0 is printed as W1 by toString. An index outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public float fuelUsage(int warp) { return fuelUsage_[warp]; }
	
	/**
	 * Return the safe speed.
	 * @return safe speed
	 */
	public int safeSpeed() { return safeSpeed_; }
	
	/**
	 * Return the maximum speed.
	 * @return maximum speed
	 */
	public int maxSpeed() { return maxSpeed_; }
	
	/**
	 * Return the free speed.
	 * @return free speed
	 */
	public int freeSpeed() { return freeSpeed_; }
	
	/**
	 * Return the battle speed.
	 * @return battle speed
	 */
	public int battleSpeed() { return battleSpeed_; }
	
	/**
	 * Return the radiation provided.
	 * @return radiation
	 */
	public int radiation() { return radiation_; }
	
	@Override
	public Type type() { return Type.ENGINE; }
	
	@Override
	public String toString()
	{
		StringBuilder s = new StringBuilder();
		s.append(toStringBeginning() + ",type=" + type_ + ",fuelUsage=");
		// Example: {1.0, 2.5} prints "[W1=1.0,W2=2.5"; the closing bracket comes from the next
		// append.
		for (int i = 0; i < fuelUsage_.length; i++) s.append((i == 0 ? "[" : ",") + "W" + (i + 1) + "=" + fuelUsage_[i]);
		s.append("],safeSpeed=" + safeSpeed_ + ",maxSpeed=" + maxSpeed_ + ",freeSpeed=" + freeSpeed_ + ",battleSpeed=" + battleSpeed_ + (radiation_ > 0 ? ",radiation=" + radiation_ : "") + "]");
		
		return s.toString();
	}
}
