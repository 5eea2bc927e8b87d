/*
 * Armor component whose ordering among armors uses armor plus a third of any shield.
 */
package etoiles.model;

/** The armor attributes */
public class Armor extends AbstractComponent {

	private int armor_;

	public Armor(String name, int mass, Cost cost, TechLevels techLevels, int armor) {
		super(name, mass, cost, techLevels);
		armor_ = armor;
	}

	public int armor() { return armor_; }

	@Override
	public Type type() { return Type.ARMOR; }
	
	@Override
	public String toString() {
		return toStringBeginning() + ",armor=" + armor_ + "]";
	}

	@Override
	public int compareComponent(AbstractComponent otherComp) {
		Armor other = (Armor) otherComp;
		
		// Integer division: armor 40 with an attached shield of 30 scores 40 + 10 = 50, tying
		// armor 50 with no shield, and the tie goes to tech level sums.
		return sortNonZeroValues(armor() + shield(this) / 3, other.armor() + shield(other) / 3, this, otherComp);
	}

}
