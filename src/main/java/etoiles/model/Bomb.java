/*
 * Bomb data in two shapes: kill bombs with population, minimum and installation kill values, and
 * terraform bombs carrying only a deterraforming power. The bomb type drives both the text output
 * and the ordering, which groups bombs by BombType before comparing a type-specific strength.
 */
package etoiles.model;

/** Bomb attributes and related information */
public class Bomb extends AbstractComponent {
	
	/** The EStar bomb type */
	public enum BombType {
		STANDARD, TERRAFORM, SMART;
		/**
		 * The alias "Terra" maps to TERRAFORM; other input matches constant names
		 * case-insensitively, so "smart" gives SMART.
		 */
		public static BombType parseType(String type) {
			if (type.equalsIgnoreCase("Terra")) {
				return TERRAFORM;
			}
			for (BombType t : BombType.values()) {
				if (type.equalsIgnoreCase(t.toString())) {
					return t;
				}
			}
			throw new IllegalArgumentException("Unknown BombType : " + type);
		}
	};
	
	private BombType type_;
	private float populationKill_;
	private int minimumKill_;
	private int installationKill_;
	private int deterraformingPower_;

	public Bomb(String name, int mass, Cost cost, TechLevels techLevels,
			BombType type, float populationKill, int minimumKill, int installationKill) {
		super(name, mass, cost, techLevels);
		type_ = type;
		populationKill_ = populationKill;
		minimumKill_ = minimumKill;
		installationKill_ = installationKill;
		deterraformingPower_ = 0;
	}

	/**
	 * Always builds a TERRAFORM bomb with every kill value zero.
	 */
	public Bomb(String name, int mass, Cost cost, TechLevels techLevels,
			int deterraformingPower) {
		super(name, mass, cost, techLevels);
		type_ = BombType.TERRAFORM;
		populationKill_ = 0;
		minimumKill_ = 0;
		installationKill_ = 0;
		deterraformingPower_ = deterraformingPower;
	}

	public BombType bombType() { return type_; }
	public float populationKill() { return populationKill_; }
	public int minimumKill() { return minimumKill_; }
	public int installationKill() { return installationKill_; }
	public int deterraformingPower() { return deterraformingPower_; }

	@Override
	public Type type() { return Type.BOMB; }

	@Override
	public String toString() {
		String special = ",type=" + type_;
		// Kill fields are printed for every type but TERRAFORM, which shows its deterraforming
		// power instead.
		if (type_ != BombType.TERRAFORM) {
			special += ",populationKill=" + populationKill_ +
				",minimumKill=" + minimumKill_ +
				",installationKill=" + installationKill_;
		} else {
			special += ",deterraformingPower=" + deterraformingPower_;
		}
		return toStringBeginning() + special + ']';
	}
	
	@Override
	public int compareComponent(AbstractComponent otherComp) {
		Bomb other = (Bomb) otherComp;
		
		// Bomb types order by declaration: STANDARD, TERRAFORM, SMART.
		if (bombType() != other.bombType()) 
			return bombType().compareTo(other.bombType());
		
		int value,otherValue;
		if (bombType() == BombType.STANDARD) {
			value = installationKill();
			otherValue = other.installationKill();
		} else {
			// Non-standard bombs compare by population kill scaled by 1000 and truncated, so 0.5
			// becomes 500. Terraform bombs from the second constructor have population kill 0, so
			// two of them tie and fall to tech level sums.
			value = (int) (populationKill() * 1000);
			otherValue = (int) (other.populationKill() * 1000);
		}
		
		return sortNonZeroValues(value, otherValue, this, otherComp);
	}

}
