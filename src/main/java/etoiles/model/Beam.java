/*
 * Beam weapon data: weapon type, power, range and initiative. Beams add no compareComponent
 * override, so once type and gift flag match, compareTo treats any two beams as equal.
 */
package etoiles.model;

public class Beam extends AbstractComponent {
	private WeaponType weaponType_;
	private int power_;
	private int range_;
	private int initiative_;

	public Beam(String name, int mass, Cost cost, TechLevels techLevels,
			WeaponType weaponType, int power, int range, int initiative) {
		super(name, mass, cost, techLevels);
		weaponType_ = weaponType;
		power_ = power;
		range_ = range;
		initiative_ = initiative;
	}

	public WeaponType weaponType() { return weaponType_; }
	public int power() { return power_; }
	public int range() { return range_; }
	public int initiative() { return initiative_; }

	@Override
	public Type type() { return Type.BEAM; }
	
	@Override
	public String toString() {
		return toStringBeginning() + ",type=" + weaponType_ + ",power=" + power_ + ",range=" + range_ +
				",initiative=" + initiative_ + "]";
	}
	
	/** EStar-specific computation */
	public static int mineSweeping(int range) {
		// Scales linearly with range: range 3 gives 48.
		return 16 * range;
	}
}
