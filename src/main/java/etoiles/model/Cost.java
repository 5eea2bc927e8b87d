package etoiles.model;

import java.util.Map;

/**
 * Cost of a component.
 * This is done with a list of minerals with quantity, like {@literal <Bor, 1>},{@literal <Iron, 3>},...
 * plus a resources number.
 *
 */
public class Cost
{
	/**
	 * Kept as passed, without a copy, so later changes to the map show up here.
	 */
	private Map<String, Integer> minerals_;
	private int resources_;
	
	/**
	 * cost(mineral) unboxes the map value, so asking for a mineral absent from the map throws
	 * NullPointerException.
	 */
	public Cost(Map<String, Integer> minerals, int resources)
	{
		minerals_ = minerals;
		resources_ = resources;
	}
	
	/**
	 * Return the cost in a certain mineral.
	 * @param mineral name of the mineral
	 * @return quantity of this mineral needed
	 */
	public int cost(String mineral) { return minerals_.get(mineral); }
	
	/**
	 * Return the resources cost of a component.
	 * @return resources cost of the component
	 */
	public int resources() { return resources_; }
	
	@Override
	public String toString()
	{
		// Example: {Iron=3} with resources 10 gives "[Iron=3,res=10]"; no minerals gives
		// "[res=10]". Mineral order follows the map.
		boolean empty = true;
		StringBuilder s = new StringBuilder();
		s.append("[");
		for (Map.Entry<String, Integer> entry : minerals_.entrySet())
		{
			s.append((empty ? "" : ",") + entry.getKey() + "=" + entry.getValue());
			empty = false;
		}
		s.append((empty ? "" : ",") + "res=" + resources_ + "]");
		return s.toString();
	}
}
