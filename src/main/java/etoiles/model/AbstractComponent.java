/*
 * Holds the data every component shares and the rules for ordering them. Subclasses fix name,
 * mass, cost and tech levels through the constructor; setters then fill the race-trait lists, gift
 * flag, hull type and attached components. Sorting goes through compareTo, which orders by Type,
 * then gift flag, then passes ties to compareComponent, which subclasses override using the two
 * protected helpers. Text output is built in two stages: toStringBeginning leaves the bracket open
 * so subclasses can append their own fields before closing it.
 */
package etoiles.model;

import java.util.LinkedList;
import java.util.List;

/** The attributes that are common to all components. */
public abstract class AbstractComponent implements Comparable<AbstractComponent> {
	/** The EStar weapon type */
	public enum WeaponType {
		BEAM, GATLING, SAPPER, TORPEDO, MISSILE;
	}
	
	/** The EStar terraforming type */
	public enum TerraformingType {
		TOTAL("Total"), GRAVITY("Gravity"),
		TEMPERATURE("Temperature"), RADIATION("Radiation");

		/** Converts from String to TerraformingType */
		public static TerraformingType parse(String type) {
			for (TerraformingType t : values()) {
				if (t.toString().equalsIgnoreCase(type)) {
					return t;
				}
			}
			throw new IllegalArgumentException("Unknown Terraforming type " + type);
		}
		
		private String name_;
		@Override
		public String toString() { return name_; }
		private TerraformingType(String name) { name_ = name; }
		
	}

	/**
	 * Component categories with display names; this declaration order is the first sort key used
	 * by compareTo.
	 */
	public enum Type {
		ARMOR("Armor"), BASE("Base"), BEAM("Beam"), BOMB("Bomb"), DEFENSE("Defense"), 
		ELECTRICAL("Electrical"), ENGINE("Engine"), GATE("Gate"), MASS_DRIVER("Mass Driver"), 
		MECHANICAL("Mechanical"), MINE_LAYER("Mine Layer"), MINING_ROBOT("Mining Robot"), 
		PLANETARY("Planetary"), PLANETARY_SCANNER("Planetary Scanner"), SCANNER("Scanner"),
		SHIELD("Shield"), SHIP("Ship"), TERRAFORMING("Terraforming"), TORPEDO("Torpedo");
		
		/** Converts from String to Type */
		public static Type parseType(String type) {
			if (type.equals("Remote Miner")) return MINING_ROBOT;
			for (Type t : values()) {
				if (type.equalsIgnoreCase(t.toString())) {
					return t;
				}
			}
			throw new IllegalArgumentException("Cannot convert to Type : " + type);
		}
		
		private String name_;
		@Override
		public String toString() { return name_; }
		private Type(String name) { name_ = name; }
	}
	
	private String name_;
	private int mass_;
	private Cost cost_;
	private TechLevels techLevels_;
	private boolean isMTGift_;
	/**
	 * The trait lists start empty rather than null, which the size checks in the isAllowedFor
	 * methods, the counts and toStringBeginning rely on.
	 */
	private List<String> prtNeeded_ = new LinkedList<String>();
	private List<String> prtDenied_ = new LinkedList<String>();
	private List<String> lrtNeeded_ = new LinkedList<String>();
	private List<String> lrtDenied_ = new LinkedList<String>();
	private String hullType_;
	/**
	 * Components attached to this one; shield() searches this list one level deep.
	 */
	private List<AbstractComponent> additionalComponents_ = new LinkedList<AbstractComponent>();

	public AbstractComponent(String name, int mass, Cost cost, TechLevels techLevels) {
		name_ = name;
		mass_ = mass;
		cost_ = cost;
		techLevels_ = techLevels;
	}

	public String name() { return name_; }
	public int mass() { return mass_; }
	public Cost cost() { return cost_; }
	public TechLevels techLevels() { return techLevels_; }
	public boolean isMTGift() { return isMTGift_; }
	public String hullType() { return hullType_; }

	public int nbAdditionalComponents() { return additionalComponents_.size(); }
	public Iterable<AbstractComponent> additionalComponents() { return additionalComponents_; }
	
	public int nbPrtNeeded() { return prtNeeded_.size(); }
	public int nbPrtDenied() { return prtDenied_.size(); }
	public int nbLrtNeeded() { return lrtNeeded_.size(); }
	public int nbLrtDenied() { return lrtDenied_.size(); }

	public Iterable<String> prtNeeded() { return prtNeeded_; }
	public Iterable<String> prtDenied() { return prtDenied_; }
	public Iterable<String> lrtNeeded() { return lrtNeeded_; }
	public Iterable<String> lrtDenied() { return lrtDenied_; }

	// An empty needed/denied list places no restriction
	public boolean isAllowedForPRT(String prt) {
		// Example: needed empty and denied ["X"] allows "Y" but not "X"; needed ["Y"] alone allows
		// only "Y". Matching uses List.contains, so it is exact and case-sensitive.
		return (prtNeeded_.size() == 0 || prtNeeded_.contains(prt)) && 
				(prtDenied_.size() == 0 || !prtDenied_.contains(prt));
	}
	public boolean isAllowedForLRT(String lrt) {
		return (lrtNeeded_.size() == 0 || lrtNeeded_.contains(lrt)) && 
				(lrtDenied_.size() == 0 || !lrtDenied_.contains(lrt));
	}

	/**
	 * The flag can only be raised; nothing here clears it.
	 */
	public void setIsMTGift() { this.isMTGift_ = true; }

	/**
	 * Each setter keeps the caller's list itself, so later changes to that list show in the checks
	 * and output.
	 */
	public void setPRTNeeded(List<String> PRTNeeded) { this.prtNeeded_ = PRTNeeded; }
	public void setPRTDenied(List<String> PRTDenied) { this.prtDenied_ = PRTDenied; }
	public void setLRTNeeded(List<String> LRTNeeded) { this.lrtNeeded_ = LRTNeeded; }
	public void setLRTDenied(List<String> LRTDenied) { this.lrtDenied_ = LRTDenied; }
	
	public void setHullType(String hullType) { hullType_ = hullType; }
	
	public void addComponent(AbstractComponent c) { additionalComponents_.add(c); }

	public abstract Type type();
	
	@Override
	public String toString() {
		return toStringBeginning() + "]";
	}
	
	/**
	 * Optional parts appear only when set: mass above zero, non-null cost, tech levels and hull
	 * type, a true gift flag, non-empty lists.
	 */
	protected String toStringBeginning() {
		return name_ + " [" +
				((mass_ > 0)?("mass=" + mass_):"") +
				((cost_ != null)?(",cost=" + cost_):"") + 
				((techLevels_ != null)?(",techLevels=" + techLevels_):"") +
				(isMTGift_?",isMTGift=true":"") +
				((prtNeeded_.size() > 0)?",prtNeeded=" + prtNeeded_:"") +
				((prtDenied_.size() > 0)?",prtDenied=" + prtDenied_:"") +
				((lrtNeeded_.size() > 0)?",lrtNeeded=" + lrtNeeded_:"") +
				((lrtDenied_.size() > 0)?",lrtDenied=" + lrtDenied_:"") +
				((hullType_ != null)?",hullType=" + hullType_:"") +
				((additionalComponents_.size() > 0)?(", Additional:" + additionalComponents_):"");
	}

	public int compareTo(AbstractComponent other) {
		// Types compare by enum declaration order, so ARMOR sorts before BASE; among equal types
		// non-gift components come before MT gifts.
		if (type() != other.type()) return type().compareTo(other.type());
		if (isMTGift() != other.isMTGift()) return isMTGift() ? 1 : -1;
		return compareComponent(other);
	}
	
	/** Called from compareTo in AbstractComponent. Same type and MTGift() booleans are to sort with component */
	public int compareComponent(AbstractComponent other) {
		return 0;
	}
	
	protected int sortPossibleZeroValues(int value, int otherValue, AbstractComponent comp, AbstractComponent otherComp) {
		// Zero is replaced by Integer.MAX_VALUE so it sorts last: value 0 against 5 gives
		// signum(MAX_VALUE - 5) = 1, and two zeros give 0.
		if (value == 0 || otherValue == 0) {
			value = value == 0 ? Integer.MAX_VALUE : value;
			otherValue = otherValue == 0 ? Integer.MAX_VALUE : otherValue;
			return Integer.signum(value - otherValue);
		}
		
		// When neither value is zero, the values are not compared; the order falls to the tech
		// level sums.
		return Integer.signum(comp.techLevels().levelsSum() - otherComp.techLevels().levelsSum());
	}
	
	protected int sortNonZeroValues(int value, int otherValue, AbstractComponent comp, AbstractComponent otherComp) {
		// Equal values fall back to tech level sums; otherwise the sign of the difference decides,
		// so 3 against 7 gives -1.
		if (value == otherValue) {
			return Integer.signum(comp.techLevels().levelsSum() - otherComp.techLevels().levelsSum());
		}
		
		return Integer.signum(value - otherValue);
	}
	
	/**
	 * Returns the component's own shield if it is a Shield, else the first attached Shield, else
	 * 0.
	 */
	public static int shield(AbstractComponent c) {
		if (c.type() == Type.SHIELD) {
			return ((Shield) c).shield();
		}
				
		for (AbstractComponent ca : c.additionalComponents()) {
			if (ca.type() == Type.SHIELD) {
				return ((Shield) ca).shield();
			}
		}
						
		return 0;
	}
	
}
