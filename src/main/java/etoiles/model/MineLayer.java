package etoiles.model;

/**
 * 
 * This class represents the component responsible of
 * the mine laying action with a type of mine laid and 
 * an amount of laid mine.
 * 
 */
public class MineLayer
		extends
			AbstractComponent
{
	private MineFieldType	type_;
	private int				amountLaid_;
	
	public MineLayer(String name, int mass, Cost cost, TechLevels levels,
			MineFieldType mineFieldType, int amount)
	{
		super(name, mass, cost, levels);
		type_ = mineFieldType;
		amountLaid_ = amount;
	}
	
	public MineFieldType mineFieldType()
	{
		return type_;
	}
	
	public int amountLaid()
	{
		return amountLaid_;
	}
	
	public Type type()
	{
		return Type.MINE_LAYER;
	}
	
	public String toString()
	{
		return toStringBeginning() + ",type=" + type_ + ",amountLaid=" + amountLaid_ + "]";
	}

	public int compareComponent(AbstractComponent c)
	{
		MineLayer mineLayer = (MineLayer) c;
		// This is a reference test: layers holding the same type instance are ordered by amount
		// laid, and other layers by the types' construction order.
		return ( mineFieldType() != mineLayer.mineFieldType() ?
				mineFieldType().compareTo(mineLayer.mineFieldType()) :
					Integer.signum(amountLaid() - mineLayer.amountLaid()));
	}
}
