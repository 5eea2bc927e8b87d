/*
 * Builds one game component from attribute maps keyed by tag name and split by value type
 * (strings, integers, floats, booleans). create switches on the Type string to build the main
 * component, using the private helpers for bomb, electrical, mechanical, scanner and mine-layer
 * parts. It then sets the MT gift flag, the hull type and the PRT/LRT needed and denied lists, and
 * attaches extra sub-parts for any further tags the maps carry. The same helpers serve both steps,
 * so a tag read by the main branch can also produce an attached part unless a type check excludes
 * it. Required integer, float and boolean tags are read by unboxing, so a missing one throws
 * NullPointerException.
 */
package etoiles.model;

import java.util.List;
import java.util.Map;

public final class ComponentFactory
{
	/**
	 * Tag names read by the helpers and by the extra-part checks in create; the main branches
	 * spell some of the same tags as literals.
	 */
	private static final String ARMOR_TAG_NAME = "Armor";

	private static final String BOMB_TYPE_TAG_NAME = "BombType";
	private static final String BOMB_KILL_PERCENTAGE_TAG_NAME = "KillPercentage";
	private static final String BOMB_KILL_INSTALLATIONS_TAG_NAME = "KillInstallation";

	private static final String CLOAK_TAG_NAME = "Cloak";

	private static final String MINE_TYPE_TAG_NAME = "MineType";
	
	private static final String SHIELD_TAG_NAME = "Shield";
	
	private static final String SCAN_SPACE_TAG_NAME = "ScanSpace";
	
	/**
	 * Name given to every attached extra part; those parts are also built with zero mass and null
	 * cost and tech levels, so only the main component carries those.
	 */
	private static final String ADDITIONAL_PART_NAME = "";
	
	/**
	 * Returns a configured component, or throws IllegalArgumentException for an unknown Type or
	 * for an Electrical or Mechanical type with none of its tags. fuelUsage is used only for
	 * engines, slots only for hulls and rules only for mine layers; cost and techLevels go to the
	 * main component alone.
	 */
	public static AbstractComponent create(Map<String, String> strings, Map<String, Integer> integers, Map<String, Float> floats, Map<String, Boolean> booleans, Cost cost, TechLevels techLevels, List<String> prtNeeded, List<String> prtDenied, List<String> lrtNeeded, List<String> lrtDenied, float fuelUsage[], List<Slot> slots, Rules rules)
	{
		// A missing Type tag makes type null, which fails at the first equals call below with
		// NullPointerException.
		String type = strings.get("Type");
    	String name = strings.get("Name");
    	// Every type needs Mass, even Base, whose BaseHull constructor does not take it.
    	int mass = integers.get("Mass");
    	
    	AbstractComponent component = null;
    	    	
    	if (type.equals("Armor"))
    	{
    		int armor = integers.get("Armor");
    		component = new Armor(name, mass, cost, techLevels, armor);
    	}
    	else if (type.equals("Base") || type.equals("Hull"))
    	{
    		// armor & hull type
    		String hullType = strings.get("HullType");
    		int armor = integers.get("Armor");
    		// Optional hull tags default to zero when absent; the containsKey checks below guard
    		// their unboxing.
    		int initiativeAdjustment = 0;
    		float cargoLeft = floats.get("CargoLeft");
    		float cargoTop = floats.get("CargoTop");
    		float cargoWidth = floats.get("CargoWidth");
    		float cargoHeight = floats.get("CargoHeight");
    		float repairRate = 0.0f;

    		if (integers.containsKey("InitiativeAdjustment")) initiativeAdjustment = integers.get("InitiativeAdjustment");
    		if (floats.containsKey("RepairRate")) repairRate = floats.get("RepairRate");

    		if (type.equals("Base"))
    		{
    			// refuel, dock build capacity, max population
    			boolean refuel = booleans.get("Refuel");
    			// Refuel, DockBuildCapacity and ARMaxPop are required for a Base.
    			int dockBuildCapacity = integers.get("DockBuildCapacity");
    			int arMaxPop = integers.get("ARMaxPop");
    			
                component = new BaseHull(name, cost, techLevels, hullType, armor, initiativeAdjustment, cargoLeft, cargoTop, cargoWidth, cargoHeight, slots, repairRate, refuel, dockBuildCapacity, arMaxPop);
    		}
    		else
    		{
    			// fuel capacity + fuel generation + cargo capacity
    			int fuelCapacity = integers.get("FuelCapacity");
        		// FuelCapacity is required for a Hull, while FuelGen and CargoCapacity fall back
        		// to zero.
        		int fuelGeneration = 0;
        		int cargoCapacity = 0;
    			
    			if (integers.containsKey("FuelGen")) fuelGeneration = integers.get("FuelGen");
    			if (integers.containsKey("CargoCapacity")) cargoCapacity = integers.get("CargoCapacity");

    			component = new ShipHull(name, mass, cost, techLevels, hullType, armor, initiativeAdjustment, cargoLeft, cargoTop, cargoWidth, cargoHeight, slots, repairRate, fuelCapacity, fuelGeneration, cargoCapacity);
    		}
    	}
    	else if (type.equals("Bomb"))
    	{
    		// createBomb chooses between a killing bomb and a terraforming bomb from the BombType
    		// tag.
    		component = createBomb(name, mass, cost, techLevels, strings, integers, floats);
    	}
    	else if (type.equals("Defense"))
    	{
    		float defense = floats.get("DefensePower");
    		component = new Defense(name, mass, cost, techLevels, defense);
    	}
    	else if (type.equals("Driver"))
    	{
    		int driverSpeed = integers.get("DriverSpeed");
    		component = new MassDriver(name, mass, cost, techLevels, driverSpeed);
    	}
    	else if (type.equals("Electrical"))
    	{
    		// createElectrical returns null when none of its eight tags is present; that is
    		// rejected here, whereas for other types a null just means no electrical part.
    		component = createElectrical(name, mass, cost, techLevels, integers, floats);
    		if (component == null) throw new IllegalArgumentException("Electrical component without any electrical characteristics : " + name);
    	}
    	else if (type.equals("Engine"))
    	{
    		// engine type
    		String engineType = strings.get("EngineType");
			
    		// safe speed, max speed, free speed, battle speed, radiation
    		int safeSpeed = integers.get("SafeSpeed");
    		int maxSpeed = integers.get("MaxSpeed");
    		int freeSpeed = integers.get("FreeSpeed");
    		int battleSpeed = integers.get("BattleSpeed");
    		int radiation = 0;

    		if (integers.containsKey("Radiation")) radiation = integers.get("Radiation");
    		
    		// Only Ramscoop and Standard are mapped; any other EngineType string leaves the engine
    		// type null.
    		Engine.EngineType parsedEngineType = null;
    		if (engineType.equals("Ramscoop")) parsedEngineType = Engine.EngineType.RAMSCOOP;
    		else if (engineType.equals("Standard")) parsedEngineType = Engine.EngineType.STANDARD;
		
    		component = new Engine(name, mass, cost, techLevels, parsedEngineType, fuelUsage, safeSpeed, maxSpeed, freeSpeed, battleSpeed, radiation);

    	}
    	else if (type.equals("Gate"))
    	{
    		int gateMass = integers.get("GateMass");
    		int gateRange = integers.get("GateRange");
    				
    		component = new Gate(name, mass, cost, techLevels, gateMass, gateRange);
    	}
    	else if (type.equals("Mechanical"))
    	{
    		// createMechanical returns null without any of its six tags, which is an error only
    		// for a Mechanical main type.
    		component = createMechanical(name, mass, cost, techLevels, integers, floats, booleans);
    		if (component == null) throw new IllegalArgumentException("Mechanical component without any mechanical characteristics : " + name);
    	}
    	else if (type.equals("Mine Layer"))
    	{
    		// The mine field type is resolved through rules inside createMineLayer.
    		component = createMineLayer(name, mass, cost, techLevels, strings, integers, rules);
    	}
    	else if (type.equals("Planetary"))
    	{
    		boolean planetReset = booleans.get("PlanetReset");
    		component = new Planetary(name, mass, cost, techLevels, planetReset);
    	}
    	else if (type.equals("Planetary Scanner"))
    	{
    		int scanSpace = integers.get("ScanSpace");
    		int scanPenetrating = integers.get("ScanPenetrating");
    		component = new PlanetaryScanner(name, mass, cost, techLevels, scanSpace, scanPenetrating);
    	}
    	else if (type.equals("Remote Miner"))
    	{
    		// With a Mines tag a mining robot is built; without it the other MiningRobot
    		// constructor is used with TerraType and TerraPower.
    		if (integers.containsKey("Mines"))
    		{
    			int mines = integers.get("Mines");
    			component = new MiningRobot(name, mass, cost, techLevels, mines);
    		}
    		else
    		{
    			String terraType = strings.get("TerraType");
    			int terraPower = integers.get("TerraPower");
    			AbstractComponent.TerraformingType terraformingType = AbstractComponent.TerraformingType.parse(terraType);
    			component = new MiningRobot(name, mass, cost, techLevels, terraformingType, terraPower);
    		}
    	}
    	else if (type.equals("Scanner"))
    	{
    		component = createScanner(name, mass, cost, techLevels, strings, integers);
    	}
    	else if (type.equals("Shield"))
    	{
    		int shield = integers.get("Shield");
    		component = new Shield(name, mass, cost, techLevels, shield);
    	}
    	else if (type.equals("Terraforming"))
    	{
    		String terraType = strings.get("TerraType");
    		int terraLimit = integers.get("TerraLimit");
    		AbstractComponent.TerraformingType terraformingType = AbstractComponent.TerraformingType.parse(terraType);
    		component = new Terraforming(name, mass, cost, techLevels, terraformingType, terraLimit);
    	}
    	else if (type.equals("Weapon"))
    	{
    		String weaponType = strings.get("WeaponType");
    		int power = integers.get("Power");
    		int range = integers.get("Range");
    		int initiative = integers.get("Initiative");
    		AbstractComponent.WeaponType parsedWeaponType = null;
    		if (weaponType.equals("Beam")) parsedWeaponType = AbstractComponent.WeaponType.BEAM;
    		else if (weaponType.equals("Gatling")) parsedWeaponType = AbstractComponent.WeaponType.GATLING;
    		else if (weaponType.equals("Sapper")) parsedWeaponType = AbstractComponent.WeaponType.SAPPER;
    		else if (weaponType.equals("Torpedo")) parsedWeaponType = AbstractComponent.WeaponType.TORPEDO;
    		else if (weaponType.equals("Missile")) parsedWeaponType = AbstractComponent.WeaponType.MISSILE;
    		
    		// Only torpedoes and missiles read Accuracy and become a Torpedo; Beam, Gatling,
    		// Sapper and an unmatched WeaponType string, which leaves the parsed type null, all
    		// become a Beam.
    		if (parsedWeaponType == AbstractComponent.WeaponType.TORPEDO || parsedWeaponType == AbstractComponent.WeaponType.MISSILE)
    		{
    			float accuracy = floats.get("Accuracy");
    			component = new Torpedo(name, mass, cost, techLevels, parsedWeaponType, power, range, initiative, accuracy);
    		}
    		else component = new Beam(name, mass, cost, techLevels, parsedWeaponType, power, range, initiative);
    	}
    	else
    	{
    		throw new IllegalArgumentException("Unknown type : " + type);
    	}
    	
    	// MT gift flag, hull type, then 'prt' needed/denied and 'lrt' needed/denied
    	if (booleans.containsKey("MTGift")) component.setIsMTGift();
    	// HullType goes through the setter for any component carrying it, including hulls that
    	// already got it in their constructor.
    	if (strings.containsKey("HullType")) component.setHullType(strings.get("HullType"));
    	
    	component.setPRTNeeded(prtNeeded);
    	component.setPRTDenied(prtDenied);
    	component.setLRTNeeded(lrtNeeded);
    	component.setLRTDenied(lrtDenied);
    	
    	// additional parts carried by the component besides its main type. Hulls already read
    	// Armor and InitiativeAdjustment, and ship hulls FuelCapacity, CargoCapacity and FuelGen, so
    	// hulls get no extra armor or electrical part and ship hulls no extra mechanical part.
    	if (component.type() != AbstractComponent.Type.ARMOR && !(component instanceof AbstractHull) && integers.containsKey(ARMOR_TAG_NAME)) component.addComponent(new Armor(ADDITIONAL_PART_NAME, 0, null, null, integers.get(ARMOR_TAG_NAME)));
    	// Any non-bomb component with a BombType tag gets a bomb part built from the same bomb
    	// tags.
    	if (component.type() != AbstractComponent.Type.BOMB && strings.containsKey(BOMB_TYPE_TAG_NAME)) component.addComponent(createBomb(ADDITIONAL_PART_NAME, 0, null, null, strings, integers, floats));
    	
    	// No presence test is needed since createElectrical returns null without its tags;
    	// InitiativeAdjustment or FuelGen alone is enough, e.g. an engine with
    	// InitiativeAdjustment 1 gets an Electrical part holding that 1.
    	if (component.type() != AbstractComponent.Type.ELECTRICAL && !(component instanceof AbstractHull))
    	{
    		Electrical electrical = createElectrical(ADDITIONAL_PART_NAME, 0, null, null, integers, floats);
    		if (electrical != null) component.addComponent(electrical);
    			
    	}
    	
    	// A MineType tag attaches a mine layer to any non-mine-layer component, and MineAmount
    	// must then be present too.
    	if (component.type() != AbstractComponent.Type.MINE_LAYER && strings.containsKey(MINE_TYPE_TAG_NAME)) component.addComponent(createMineLayer(ADDITIONAL_PART_NAME, 0, null, null, strings, integers, rules));
    	
    	// Tags such as CargoCapacity or FuelCapacity attach a Mechanical part; SHIP components are
    	// excluded along with mechanical ones.
    	if (component.type() != AbstractComponent.Type.MECHANICAL && component.type() != AbstractComponent.Type.SHIP)
    	{
    		Mechanical mechanical = createMechanical(ADDITIONAL_PART_NAME, 0, null, null, integers, floats, booleans);
    		if (mechanical != null) component.addComponent(mechanical);
    	}

    	// Both scanner types read ScanSpace themselves and are excluded; the attached scanner also
    	// requires ScanPenetrating.
    	if (component.type() != AbstractComponent.Type.SCANNER && component.type() != AbstractComponent.Type.PLANETARY_SCANNER && integers.containsKey(SCAN_SPACE_TAG_NAME)) component.addComponent(createScanner(ADDITIONAL_PART_NAME, 0, null, null, strings, integers));
    	if (component.type() != AbstractComponent.Type.SHIELD && integers.containsKey(SHIELD_TAG_NAME)) component.addComponent(new Shield(ADDITIONAL_PART_NAME, 0, null, null, integers.get(SHIELD_TAG_NAME)));
     	    	    	    	    	
    	return component;
	}
	
    /**
     * When BombType parses to TERRAFORM, builds a terraforming bomb from TerraPower; any other
     * bomb type needs KillMin, with KillPercentage and KillInstallation defaulting to zero. Serves
     * both Bomb components and bomb parts attached to other types.
     */
    private static Bomb createBomb(String name, int mass, Cost cost, TechLevels techLevels, Map<String, String> strings, Map<String, Integer> integers, Map<String, Float> floats)
    {
    	Bomb component = null;

    	Bomb.BombType bombType = Bomb.BombType.parseType(strings.get(BOMB_TYPE_TAG_NAME));

    	if (bombType != Bomb.BombType.TERRAFORM)
    	{
    		float percentage = 0.0f;
    		int installation = 0;

    		if (floats.containsKey(BOMB_KILL_PERCENTAGE_TAG_NAME)) percentage = floats.get(BOMB_KILL_PERCENTAGE_TAG_NAME);
    		if (integers.containsKey(BOMB_KILL_INSTALLATIONS_TAG_NAME)) installation = integers.get(BOMB_KILL_INSTALLATIONS_TAG_NAME);

    		component = new Bomb(name, mass, cost, techLevels, bombType, percentage, integers.get("KillMin"), installation);
    	}
    	else component = new Bomb(name, mass, cost, techLevels, integers.get("TerraPower"));

    	return component;
    }
	
    /**
     * Builds an Electrical from whichever of its eight tags are present, the rest staying zero,
     * and returns null when none is. Presence, not value, decides: a lone Cloak of 0 still yields
     * a part.
     */
    private static Electrical createElectrical(String name, int mass, Cost cost, TechLevels techLevels, Map<String, Integer> integers, Map<String, Float> floats)
    {
    	Electrical component = null;
    	
    	int cloak = 0;
    	float computerPower = 0.0f;
    	int initiativeAdjustment = 0;
    	float jamming = 0.0f;
    	float capacitors = 0.0f;
    	int dampener = 0;
    	float tachyon = 0.0f;
    	int fuelGeneration = 0;
    	
    	boolean created = false;
    	
    	if (integers.containsKey(CLOAK_TAG_NAME)) { cloak = integers.get(CLOAK_TAG_NAME); created = true; }
    	if (floats.containsKey("ComputerPower")) { computerPower = floats.get("ComputerPower"); created = true; }
    	if (integers.containsKey("InitiativeAdjustment")) { initiativeAdjustment = integers.get("InitiativeAdjustment"); created = true; }
    	if (floats.containsKey("Jamming")) { jamming = floats.get("Jamming"); created = true; }
    	if (floats.containsKey("Capacitors")) { capacitors = floats.get("Capacitors"); created = true; }
    	if (integers.containsKey("Dampener")) { dampener = integers.get("Dampener"); created = true; }
    	if (floats.containsKey("Tachyon")) { tachyon = floats.get("Tachyon"); created = true; }
    	if (integers.containsKey("FuelGen")) { fuelGeneration = integers.get("FuelGen"); created = true; }
    	
    	if (created) component = new Electrical(name, mass, cost, techLevels, cloak, computerPower, initiativeAdjustment, jamming, capacitors, dampener, tachyon, fuelGeneration);
    	
    	return component;
    }
    
    /**
     * ScanSpace and ScanPenetrating are required; Thieving defaults to NONE, and an unmatched
     * Thieving string also leaves NONE.
     */
    private static Scanner createScanner(String name, int mass, Cost cost, TechLevels levels, Map<String, String> strings, Map<String, Integer> integers)
    {
    	int scanSpace = integers.get(SCAN_SPACE_TAG_NAME);
    	int scanPenetrating = integers.get("ScanPenetrating");
    	Scanner.Thieving thieving = Scanner.Thieving.NONE;

    	if (strings.containsKey("Thieving"))
    	{
    		String thievingName = strings.get("Thieving");

    		if (thievingName.equals("None")) thieving = Scanner.Thieving.NONE;
    		else if (thievingName.equals("Ship")) thieving = Scanner.Thieving.SHIP;
    		else if (thievingName.equals("Planet")) thieving = Scanner.Thieving.PLANET;
    		else if (thievingName.equals("Both")) thieving = Scanner.Thieving.BOTH;
    	}

    	return new Scanner(name, mass, cost, levels, scanSpace, scanPenetrating, thieving);
    }
    
    /**
     * Same presence rule as createElectrical over six tags, so a Colonize or JumpGate tag set to
     * false still creates a part.
     */
    private static Mechanical createMechanical(String name, int mass, Cost cost, TechLevels techLevels, Map<String, Integer> integers, Map<String, Float> floats, Map<String, Boolean> booleans)
    {
    	Mechanical component = null;
    	
    	boolean colonize = false;
    	int cargoCapacity = 0;
    	int fuelCapacity = 0;
    	float speedBonus = 0.0f;
    	float deflection = 0.0f;
    	boolean jumpGate = false;
    	
    	boolean created = false;
    	
    	if (booleans.containsKey("Colonize")) { colonize = booleans.get("Colonize"); created = true; }
    	if (integers.containsKey("CargoCapacity")) { cargoCapacity = integers.get("CargoCapacity"); created = true; }
    	if (integers.containsKey("FuelCapacity")) { fuelCapacity = integers.get("FuelCapacity"); created = true; }
    	if (floats.containsKey("SpeedBonus")) { speedBonus = floats.get("SpeedBonus"); created = true; }
    	if (floats.containsKey("Deflection")) { deflection = floats.get("Deflection"); created = true; }
    	if (booleans.containsKey("JumpGate")) { jumpGate = booleans.get("JumpGate"); created = true; }
    	
    	if (created) component = new Mechanical(name, mass, cost, techLevels, colonize, cargoCapacity, fuelCapacity, speedBonus, deflection, jumpGate);

    	return component;
    }
    
    /**
     * Requires MineType and MineAmount; rules turns the MineType string into a field type, so it
     * must be non-null whenever a mine layer is built.
     */
    private static MineLayer createMineLayer(String name, int mass, Cost cost, TechLevels techLevels, Map<String, String> strings, Map<String, Integer> integers, Rules rules)
    {
    	String mineType = strings.get(MINE_TYPE_TAG_NAME);
    	int mineAmount = integers.get("MineAmount");
    			
    	return new MineLayer(name, mass, cost, techLevels, rules.mineFieldType(mineType), mineAmount);
    }
    
    /**
     * Private constructor: the class only holds static factory methods.
     */
    private ComponentFactory() {}
}
