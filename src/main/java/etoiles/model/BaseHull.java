/*
 * Starbase hull that adds refuelling, dock capacity and a population limit to the hull data, and
 * orders bases by that population limit.
 */
package etoiles.model;

import java.util.List;

public class BaseHull extends AbstractHull {
	
    private boolean refuel_;
    private int dockCapacity_;
    private int arMaxPopulation_;
    
	public BaseHull(String name, Cost cost, TechLevels techLevels,
			String hullType, int armor, int initiativeAdjustment,
			float cargoLeft, float cargoTop,
			float cargoWidth, float cargoHeight,
			List<Slot> slots, float repairRate,
			boolean refuel, int dockCapacity, int arMaxPopulation) {
		// Mass is fixed at 0, so the inherited text output leaves mass out.
		super(name, 0, cost, techLevels, hullType, armor, initiativeAdjustment, 
				cargoLeft, cargoTop, cargoWidth, cargoHeight, slots, repairRate);
		refuel_ = refuel;
		dockCapacity_ = dockCapacity;
		arMaxPopulation_ = arMaxPopulation;
	}

	public boolean refuel() { return refuel_; }
	public int dockCapacity() { return dockCapacity_; }
	public int arMaxPopulation() { return arMaxPopulation_; }

	@Override
	public Type type() {
		return Type.BASE;
	}
	
	@Override
	public String toString() {
		// arMaxPopulation is printed only when non-zero.
		return toStringBeginning() 
				+ ",refuel=" + refuel_ 
				+ ",dockCapacity=" + dockCapacity_ 
				+ ((arMaxPopulation_ != 0)?(",arMaxPopulation=" + arMaxPopulation_):"")
				+ "]";
	}

	@Override
	public int compareComponent(AbstractComponent otherComp) {
		BaseHull other = (BaseHull) otherComp;

		// Equal population limits, including two zeros, are broken by tech level sums; otherwise
		// the smaller limit sorts first.
		return sortNonZeroValues(arMaxPopulation(), other.arMaxPopulation(), this, otherComp);
	}

}
