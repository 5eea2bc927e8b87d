/*
 * Extends the shared component data with hull values: armor, initiative adjustment, a cargo
 * rectangle, a slot list and a repair rate, all fixed at construction and read through getters.
 * Its toStringBeginning adds these fields while leaving the bracket open, so hull subclasses
 * append their own and close it.
 */
package etoiles.model;

import java.util.List;

/** The attributes that are common to all hulls. */
public abstract class AbstractHull extends AbstractComponent {
	/**
	 * Separate from the parent's hullType_ field; hullType() is overridden to return this one,
	 * while the parent's toStringBeginning prints only its own field, set through setHullType.
	 */
	private String hullType_;
	private int armor_;
	private int initiativeAdjustment_;
	private float cargoLeft_, cargoTop_, cargoWidth_, cargoHeight_;
	private List<Slot> slots_;
	private float repairRate_;

	public AbstractHull(String name, int mass, Cost cost, TechLevels techLevels, 
					String hullType, int armor, int initiativeAdjustment,
					float cargoLeft, float cargoTop,
					float cargoWidth, float cargoHeight,
					List<Slot> slots, float repairRate) {
		super(name, mass, cost, techLevels);
		hullType_ = hullType;
		armor_ = armor;
		initiativeAdjustment_ = initiativeAdjustment;
		cargoLeft_ = cargoLeft; cargoTop_ = cargoTop;
		cargoWidth_ = cargoWidth; cargoHeight_ = cargoHeight;
		slots_ = slots;
		repairRate_ = repairRate;
	}

	@Override public String hullType() { return hullType_; } 
	public int armor() { return armor_; }
	public int initiativeAdjustment() { return initiativeAdjustment_; }
	public float cargoLeft() { return cargoLeft_; }
	public float cargoTop() { return cargoTop_; }
	public float cargoWidth() { return cargoWidth_; }
	public float cargoHeight() { return cargoHeight_; }
	public int nbSlots() { return slots_.size(); }
	public Iterable<Slot> slots() { return slots_; }
	public float repairRate() { return repairRate_; }
	
	@Override
	protected String toStringBeginning() {
		// Armor, initiative, cargo and slots are always printed; repair rate only when above zero.
		return super.toStringBeginning()
				+ ",armor=" + armor_ 
				+ ",initiativeAdjustment=" + initiativeAdjustment_ 
				+ ",cargo=[" + cargoLeft_ + ',' + cargoTop_ + ',' + cargoWidth_ + ',' + cargoHeight_ + ']' 
				+ ",slots=" + slots_
				+ ((repairRate_ > 0)?(",repairRate=" + repairRate_):"");
	}

}
