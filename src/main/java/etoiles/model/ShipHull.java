/*
 * ShipHull is an AbstractHull that also holds three integers: fuel capacity, fuel generation and
 * cargo capacity. The constructor passes every shared hull argument to the superclass and keeps
 * only these three itself. The class reports itself as a SHIP component, and its text form adds
 * the three values after the shared hull fields.
 */
package etoiles.model;

import java.util.List;

public class ShipHull extends AbstractHull {
    private int fuelCapacity_;
    private int fuelGeneration_;
    private int cargoCapacity_;

    
    /**
     * The first thirteen arguments go to AbstractHull unchanged and in the same order. The last
     * three are stored here and are not checked, so zero or negative values are kept as given.
     */
    public ShipHull(String name, int mass, Cost cost, TechLevels techLevels, 
                    String hullType, int armor, int initiativeAdjustment, 
                    float cargoLeft, float cargoTop, float cargoWidth, float cargoHeight, 
                    List<Slot> slots, float repairRate,
                    int fuelCapacity, int fuelGeneration, int cargoCapacity) {
        super(name, mass, cost, techLevels, hullType, armor, initiativeAdjustment, 
              cargoLeft, cargoTop, cargoWidth, cargoHeight, slots, repairRate);
        fuelCapacity_ = fuelCapacity;
        fuelGeneration_ = fuelGeneration;
        cargoCapacity_ = cargoCapacity;
    }

    public int fuelCapacity() {
        return fuelCapacity_;
    }

    public int fuelGeneration() {
        return fuelGeneration_;
    }

    public int cargoCapacity() {
        return cargoCapacity_;
    }

    /**
     * Code that branches on the component type sees every ShipHull as SHIP.
     */
    @Override
    public AbstractComponent.Type type() {
        return AbstractComponent.Type.SHIP;
    }
    

    @Override
    public String toString() {
        // The text is toStringBeginning() followed by the three ship fields and a closing ']', for
        // example ",fuelCapacity=100,fuelGeneration=0,cargoCapacity=50]".
        return toStringBeginning() + ",fuelCapacity=" + fuelCapacity_ +
               ",fuelGeneration=" + fuelGeneration_ + ",cargoCapacity=" + cargoCapacity_ + "]";
    }

}
