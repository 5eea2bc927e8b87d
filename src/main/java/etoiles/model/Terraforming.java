/*
 * Terraforming is a component that has a TerraformingType and an integer power. It reports itself
 * as TERRAFORMING. It orders itself against other terraforming components by type first and by
 * power second.
 */
package etoiles.model;

public class Terraforming extends AbstractComponent {
    
    private TerraformingType terraType_;
    private int terraPower_;
    
    public Terraforming(String name, int mass, Cost cost, TechLevels requiredTechs,
                        TerraformingType terraType, int terraPower) {
        super(name, mass, cost, requiredTechs);
        terraType_ = terraType;
        terraPower_ = terraPower;
    }

    
    public TerraformingType terraformingType() {
        return terraType_;
    }
    
    public int terraformingPower() {
        return terraPower_;
    }
    
    
    @Override
    public AbstractComponent.Type type() {
        return AbstractComponent.Type.TERRAFORMING;
    }
    

    @Override
    public String toString() {
        return toStringBeginning() + ",terraType=" + terraType_ + ",terraPower=" + terraPower_ + "]";
    }


    @Override
    public int compareComponent(AbstractComponent component) {
        // The cast assumes the caller only compares two Terraforming components; any other class
        // would throw ClassCastException.
        Terraforming terra = (Terraforming) component;
        // When the types differ, the enum's declaration order decides the result and power is
        // ignored.
        if (terraformingType() != terra.terraformingType())
            return terraformingType().compareTo(terra.terraformingType());
        // When the types are equal, the two powers and both components are handed to
        // sortNonZeroValues, which gives the final ordering.
        return sortNonZeroValues(terraformingPower(), terra.terraformingPower(), this, component);
    }

}
