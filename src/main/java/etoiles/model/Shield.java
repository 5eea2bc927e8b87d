/*
 * Shield component holding a single shield strength and reporting type SHIELD, ordered against
 * other shields by that strength.
 */
package etoiles.model;

public class Shield extends AbstractComponent {
	public Shield(String name, int mass, Cost cost, TechLevels techLevels,
			int shield) {
		super(name, mass, cost, techLevels);
		shield_ = shield;
	}

	public int shield() {
		return shield_;
	}
	
	public Type type() {
		return Type.SHIELD;
	}
	
	public String toString() {
		return toStringBeginning() + ",shield=" + shield_ + "]";
	}

	public int compareComponent(AbstractComponent component) {
		// The argument is cast to Shield, so passing any other component type throws
		// ClassCastException.
		return sortNonZeroValues(shield(), ((Shield)component).shield(), this, component);
	}

	private int shield_;
}
