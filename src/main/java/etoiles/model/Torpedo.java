package etoiles.model;

/**
 * Torpedo is a weapon component that holds a WeaponType, power, range, initiative and a float
 * accuracy. Each value is fixed in the constructor and read through its own getter. The component
 * reports itself as TORPEDO, and its text form lists these values after the shared component
 * fields.
 */
public class Torpedo extends AbstractComponent {
    
    private WeaponType weaponType_;
    private int power_;
    private int range_;
    private int initiative_;
    private float accuracy_;
    
    /**
     * The name, mass, cost and required techs go to AbstractComponent. The five weapon values are
     * stored as given, with no range checks.
     */
    public Torpedo(String name, int mass, Cost cost, TechLevels requiredTechs,
                   WeaponType weaponType, int power, int range,
                   int initiative, float accuracy) {
        super(name, mass, cost, requiredTechs);
        weaponType_ = weaponType;
        power_ = power;
        range_ = range;
        initiative_ = initiative;
        accuracy_ = accuracy;
    }

    public WeaponType weaponType() {
        return weaponType_;
    }

    public int power() {
        return power_;
    }

    public int range() {
        return range_;
    }

    public int initiative() {
        return initiative_;
    }
    
    public float accuracy() {
        return accuracy_;
    }
    
    @Override
    public Type type() {
        return AbstractComponent.Type.TORPEDO;
    }
    
    @Override
    public String toString() {
        // The weapon type is printed under the key "type", so it sits beside whatever
        // toStringBeginning() prints, and the text ends with ']'.
        return toStringBeginning() + ",type=" + weaponType_ + ",power=" + power_ + ",range=" +
               range_ + ",initiative=" + initiative_ + ",accuracy=" + accuracy_ + "]";
    }

    
}
