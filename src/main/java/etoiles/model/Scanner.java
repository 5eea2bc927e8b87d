/*
 * Scanner component that adds a thieving mode to the space and penetrating ranges inherited from
 * PlanetaryScanner. It reports its type as SCANNER and includes thieving in its text form only
 * when the mode is not NONE.
 */
package etoiles.model;

public class Scanner extends PlanetaryScanner {
	public Scanner(String name, int mass, Cost cost, TechLevels techLevels,
			int spaceRange, int penetratingRange, Thieving thieving) {
		super(name, mass, cost, techLevels, spaceRange, penetratingRange);
		thieving_ = thieving;
	}

	public enum Thieving { NONE, SHIP, PLANET, BOTH };
	
	public Thieving thieving() {
		return thieving_;
	}
	
	public Type type() {
		return Type.SCANNER;
	}

	public String toString() {
		return toStringBeginning() + ",spaceRange=" + spaceRange()
				+ ",penetratingRange=" + penetratingRange()
				+ (thieving_ != Thieving.NONE ? 
						",thieving=" + thieving_ : "") 
						+ "]";
	}
	
	private Thieving thieving_;
}
