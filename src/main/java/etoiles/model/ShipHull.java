package etoiles.model;

import java.util.List;

/**
 * Hull that adds fuel capacity, fuel generation and cargo capacity to the common hull data; type()
 * always reports SHIP.
 */
public class ShipHull extends AbstractHull {
    private int fuelCapacity_;
    private int fuelGeneration_;
    private int cargoCapacity_;

    
    public ShipHull(String id, int internalId, Cost cost, TechLevels techLevels, 
                    String imageName, int imageLeft, int imageTop, 
                    float armor, float shield, float evasion, float speed, 
                    List<Slot> slots, float safeComputerSpeed,
                    int fuelCapacity, int fuelGeneration, int cargoCapacity) {
        super(id, internalId, cost, techLevels, imageName, imageLeft, imageTop, 
              armor, shield, evasion, speed, slots, safeComputerSpeed);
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

    @Override
    public AbstractComponent.Type type() {
        return AbstractComponent.Type.SHIP;
    }
    

    @Override
    public String toString() {
        // Appends the ship-only fields after the shared part from toStringBeginning(), then adds
        // the closing bracket.
        return toStringBeginning() + ",fuelCapacity=" + fuelCapacity_ +
               ",fuelGeneration=" + fuelGeneration_ + ",cargoCapacity=" + cargoCapacity_ + "]";
    }

}
