/*
 * Slot describes one place on a hull where components can be fitted. It holds the component types
 * the place accepts, the greatest number of components it takes, and where it is drawn on the hull
 * picture. The types can be read by index, from 0 to nbAllowedTypes()-1, or by iteration. Both
 * ways read the same list that was passed to the constructor.
 */
package etoiles.model;

import java.util.List;

public class Slot {

    
    /**
     * This is the caller's list, not a copy, so later changes to that list show through type(),
     * nbAllowedTypes() and allowedTypes().
     */
    private List<AbstractComponent.Type> allowedTypes_;
    private int nbMaxAllowedComponents_;
    
    // position of the slot on the hull picture
    private float slotLeft_;
    private float slotTop_;

    public Slot(List<AbstractComponent.Type> allowedTypes, int nbMaxAllowedComponents, 
                float slotLeft, float slotTop) {
        allowedTypes_ = allowedTypes;
        nbMaxAllowedComponents_ = nbMaxAllowedComponents;
        slotLeft_ = slotLeft;
        slotTop_ = slotTop;
    }

    public int nbAllowedTypes() {
        return allowedTypes_.size();
    }
    
    /**
     * An index outside 0..nbAllowedTypes()-1 makes the list throw IndexOutOfBoundsException.
     */
    public AbstractComponent.Type type(int index) {
        return allowedTypes_.get(index);
    }

    public Iterable<AbstractComponent.Type> allowedTypes() {
        return allowedTypes_;
    }
    
    public int nbMaxAllowedComponents() {
        return nbMaxAllowedComponents_;
    }
    
    public float slotLeft() {
        return slotLeft_;
    }
    
    public float slotTop() {
        return slotTop_;
    }
    

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[types=[");
        // The flag puts a comma before every type except the first, so an empty list gives
        // "types=[]".
        boolean first = true;
        for (AbstractComponent.Type type : allowedTypes_) {
            if (!first) sb.append(',');
            first = false;
            sb.append(type.toString());
        }
        sb.append("]");
        // A slot that allows SHIP and TORPEDO with a maximum of 2 at (0.5, 1.0) prints as
        // "[types=[SHIP,TORPEDO],nbMaxComp=2,slotLeft=0.5,slotTop=1.0]".
        sb.append(",nbMaxComp=" + nbMaxAllowedComponents_);
        sb.append(",slotLeft=" + slotLeft_);
        sb.append(",slotTop=" + slotTop_);
        sb.append("]");
        return sb.toString();
    }
}
