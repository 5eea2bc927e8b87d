/*
 * Parses a rules XML document through SAX callbacks and fills the given Rules with constants,
 * minerals, technologies, mine field types and components. The constructor maps each accepted
 * element name to a reader object. startElement looks up that reader and pushes it on a stack, and
 * endElement pops it and hands it the element's trimmed text. Leaf readers write values into maps
 * keyed by element name. Enclosing readers such as Component, Costs, Slot and MineFieldType reset
 * that shared state when they start and build model objects from it when they end, while listed
 * subtrees are skipped whole.
 */
package etoiles.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RulesReader extends DefaultHandler {
	public RulesReader(Rules rules) {
		rules_ = rules;
		
		// One instance of each scalar reader is shared by many element names; this works because
		// start records the element name as the key and these leaf elements do not nest, so the
		// key is still current when end runs.
		StringTag stringTag = new StringTag();
		IntTag intTag = new IntTag();
		FloatTag floatTag = new FloatTag();
		BooleanTag booleanTag = new BooleanTag();
		
		// Names mapped to null are accepted containers with no behavior of their own; they are
		// still pushed on the stack so that each pop stays paired with its push.
		allReaders_.put("RulesDefinition", null);
		allReaders_.put("MetaInfo", new MetaInfo());
		allReaders_.put("RulesVersion", floatTag);
		allReaders_.put("Name", stringTag);
		allReaders_.put("FileVersion", floatTag);
		
		allReaders_.put("Rules", null);
		allReaders_.put("Constant", new Constant());
		allReaders_.put("Float", null);
		allReaders_.put("FloatArray", null);
		allReaders_.put("Item", null);

		allReaders_.put("MineFieldType", new MineFieldTypeTag());
		allReaders_.put("SafeSpeed", intTag);
		allReaders_.put("HitOdds", floatTag);
		allReaders_.put("SweepDivisor", intTag);
		allReaders_.put("FleetDamage", intTag);
		allReaders_.put("RamFleetDamage", intTag);
		allReaders_.put("ShipDamage", intTag);
		allReaders_.put("RamShipDamage", intTag);
		allReaders_.put("CanDetonate", booleanTag);
		
		allReaders_.put("TechCost", null);

		allReaders_.put("TechName", new TechNameTag());
		
		allReaders_.put("MineralName", new MineralNameTag());
		
		allReaders_.put("Array", null);
		
		// An ignored element and everything inside it, known or not, is passed over by
		// startElement until that element's closing tag.
		tagsIgnored_.add("Habitat");
		tagsIgnored_.add("PacketTerraformMinerals");
		tagsIgnored_.add("RaceWizardRules");
		tagsIgnored_.add("RacialTraits");
		
		allReaders_.put("Components", null);
		
		allReaders_.put("Component", new ComponentTag());
		allReaders_.put("Type", new TypeTag());
		allReaders_.put("EngineType", stringTag);
		
		allReaders_.put("Costs", new CostsTag());
		allReaders_.put("Resources", new ResourcesTag());
		allReaders_.put("Mineral", new MineralTag());
		
		allReaders_.put("Crew", null);
		
		TechReqTag techReqTag = new TechReqTag();
		// Both element spellings are accepted and share one reader instance.
		allReaders_.put("TechnologyRequirments", techReqTag);
		allReaders_.put("TechnologyRequirements", techReqTag);
		allReaders_.put("Tech", new TechTag());

		allReaders_.put("Mass", intTag);
		
		allReaders_.put("FuelUsage", new FuelUsageTag());
		
		allReaders_.put("Warp", new WarpTag());
		
		allReaders_.put("MaxSpeed", intTag);
		allReaders_.put("FreeSpeed", intTag);
		allReaders_.put("BattleSpeed", intTag);
		
		tagsIgnored_.add("Value");
		
		allReaders_.put("PRTNeeded", new PRTNeededTag());
		allReaders_.put("PRTDenied", new PRTDeniedTag());
		allReaders_.put("LRTNeeded", new LRTNeededTag());
		allReaders_.put("LRTDenied", new LRTDeniedTag());
		
		allReaders_.put("HullType", stringTag);
		allReaders_.put("Cloak", intTag);
		allReaders_.put("SpeedBonus", floatTag);
		allReaders_.put("MTGift", booleanTag);
		allReaders_.put("Radiation", intTag);
		allReaders_.put("Armor", intTag);
		allReaders_.put("Shield", intTag);
		allReaders_.put("WeaponType", stringTag);
		allReaders_.put("Power", intTag);
		allReaders_.put("Range", intTag);
		allReaders_.put("Initiative", intTag);
		allReaders_.put("Accuracy", floatTag);
		allReaders_.put("InitiativeAdjustment", intTag);
		allReaders_.put("ComputerPower", floatTag);
		allReaders_.put("Jamming", floatTag);
		allReaders_.put("Capacitors", floatTag);
		allReaders_.put("Dampener", intTag);
		allReaders_.put("Tachyon", floatTag);
		allReaders_.put("FuelCapacity", intTag);
		allReaders_.put("FuelGen", intTag);
		allReaders_.put("Colonize", booleanTag);
		allReaders_.put("BombType", stringTag);
		allReaders_.put("KillMin", intTag);
		allReaders_.put("CargoCapacity", intTag);
		allReaders_.put("Deflection", floatTag);
		allReaders_.put("Mines", intTag);
		allReaders_.put("RemoteTerraform", null);
		allReaders_.put("TerraType", stringTag);
		allReaders_.put("TerraPower", intTag);
		allReaders_.put("ScanSpace", intTag);
		allReaders_.put("ScanPenetrating", intTag);
		allReaders_.put("Thieving", stringTag);
		allReaders_.put("MineType", stringTag);
		allReaders_.put("MineAmount", intTag);
		allReaders_.put("KillPercentage", floatTag);
		allReaders_.put("KillInstallation", intTag);
		allReaders_.put("GateMass", intTag);
		allReaders_.put("GateRange", intTag);
		allReaders_.put("DriverSpeed", intTag);
		allReaders_.put("DefensePower", floatTag);
		allReaders_.put("TerraLimit", intTag);
		allReaders_.put("JumpGate", booleanTag);
		allReaders_.put("PlanetReset", booleanTag);
		allReaders_.put("CargoLeft", floatTag);
		allReaders_.put("CargoTop", floatTag);
		allReaders_.put("CargoWidth", floatTag);
		allReaders_.put("CargoHeight", floatTag);
		
		allReaders_.put("Slot", new SlotTag());
		allReaders_.put("Number", intTag);
		allReaders_.put("SlotLeft", floatTag);
		allReaders_.put("SlotTop", floatTag);
		
		allReaders_.put("RepairRate", floatTag);
		allReaders_.put("Refuel", booleanTag);
		allReaders_.put("DockBuildCapacity", intTag);
		allReaders_.put("ARMaxPop", intTag);
	}
	
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// The buffer is cleared on every opening tag, so the text later handed to a reader is only
		// what arrived after the most recent start tag: for a leaf element that is its content,
		// while for a container it is leftover text its reader does not use.
		charactersRead_.setLength(0);

		// While skipping, nothing is pushed, so the stack holds no entries for elements inside an
		// ignored subtree.
		if (ignoreTag_ != null)
			return;

		if (tagsIgnored_.contains(qName)) {
			ignoreTag_ = qName;
			return;
		}

		// A name absent from the map aborts parsing, while a name present but mapped to null is
		// accepted silently.
		if (!allReaders_.containsKey(qName))
			throw new SAXException("Unknown element : " + qName);

		ElementReader reader = allReaders_.get(qName);
		// Pushed even when null so that the pop in endElement lines up with this element.
		readers_.push(reader);
		if (reader != null)
			reader.start(qName, attributes);
	}

	public void endElement(String uri, String localName, String qName) {
		// Only a closing tag with the ignored element's name ends skipping, and since that element
		// was never pushed nothing is popped for it.
		if (qName.equals(ignoreTag_)) {
			ignoreTag_ = null;
			return;
		}
		if (ignoreTag_ == null) {
			ElementReader reader = readers_.pop();
			if (reader != null)
				reader.end(charactersRead_.toString().trim());
		}
	}

	public void characters(char[] ch, int start, int length) {
		// SAX may deliver one text run over several calls, so pieces are appended instead of
		// replacing the buffer.
		charactersRead_.append(ch, start, length);
	}

	/**
	 * While a slot is open, Type elements add to allowedTypes_ rather than setting the component's
	 * Type. At its end, Number, SlotLeft and SlotTop are read back from the shared value maps, and
	 * the Slot joins the list that the enclosing Component created.
	 */
	private class SlotTag extends ElementReader {
		public void start(String tagName, Attributes attributes) {
			isDefiningSlot_ = true;
			allowedTypes_ = new LinkedList<AbstractComponent.Type>();
		}

		public void end(String text) {
			isDefiningSlot_ = false;
			slots_.add(new Slot(allowedTypes_, intValues_.get("Number"), floatValues_.get("SlotLeft"), floatValues_.get("SlotTop")));
		}
	}
	private class LRTDeniedTag extends ElementReader {
		public void end(String text) {
			lrtDenied_.add(text);
		}
	}

	private class LRTNeededTag extends ElementReader {
		public void end(String text) {
			lrtNeeded_.add(text);
		}
	}

	private class PRTDeniedTag extends ElementReader {
		public void end(String text) {
			prtDenied_.add(text);
		}
	}

	private class PRTNeededTag extends ElementReader {
		public void end(String text) {
			prtNeeded_.add(text);
		}
	}

	/**
	 * The first attribute gives the warp, kept until end. Warp 1 fills index 0, so with MaxSpeed
	 * 10 the valid warps are 1 to 10, and warp 0 or any warp above the array length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private class WarpTag extends ElementReader {
		public void start(String tagName, Attributes attributes) {
			warp_ = Integer.parseInt(attributes.getValue(0));
		}

		public void end(String text) {
			fuelUsage_[warp_ - 1] = Float.parseFloat(text);
		}

		private int warp_;
	}
	private class FuelUsageTag extends ElementReader {
		public void start(String tagName, Attributes attributes) {
			// The array is sized from rules_.maxSpeed(), so the MaxSpeed Constant must already
			// have been read when a FuelUsage element starts.
			fuelUsage_ = new float[rules_.maxSpeed()];
		}
	}

	/**
	 * The first attribute names the technology and the text is its required level; a technology
	 * repeated within one requirement set keeps the last level read.
	 */
	private class TechTag extends ElementReader {
		public void start(String tagName, Attributes attributes) {
			technology_ = attributes.getValue(0);
		}

		public void end(String text) {
			techReq_.put(technology_, Integer.parseInt(text));
		}

		private String technology_;
	}

	private class TechReqTag extends ElementReader {

		/**
		 * Starts a fresh map so that only this element's Tech children fill it, and clears
		 * techLevels_ until end wraps the map in a TechLevels.
		 */
		public void start(String tagName, Attributes attributes) {
			techReq_ = new HashMap<String, Integer>();
			techLevels_ = null;
		}

		public void end(String text) {
			techLevels_ = new TechLevels(techReq_);
		}
	}

	private class MineralTag extends ElementReader {

		/**
		 * The first attribute names the mineral and the text is its amount; a mineral repeated
		 * within one Costs keeps the last amount.
		 */
		public void start(String tagName, Attributes attributes) {
			mineral_ = attributes.getValue(0);
		}

		public void end(String text) {
			mineralsCosts_.put(mineral_, Integer.parseInt(text));
		}

		private String mineral_;
	}

	private class ResourcesTag extends ElementReader {
		public void end(String text) {
			resourcesCost_ = Integer.parseInt(text);
		}
	}

	private class CostsTag extends ElementReader {
		public void start(String tagName, Attributes attributes) {
			// resourcesCost_ stays -1 when no Resources child appears, and that value is passed on
			// to Cost as it is.
			mineralsCosts_ = new HashMap<String, Integer>();
			resourcesCost_ = -1;
			cost_ = null;
		}

		public void end(String text) {
			cost_ = new Cost(mineralsCosts_, resourcesCost_);
		}
	}

	private class TypeTag extends ElementReader {
		public void end(String text) {
			// Inside a Slot, the text names allowed component types: General expands to eight
			// types, Weapon to beam and torpedo, Orbital to gate and mass driver, and any other
			// word is parsed as a single type. Elsewhere the text is stored as the component's
			// Type string.
			if (isDefiningSlot_) {
				if (text.equals("General")) {
					for (AbstractComponent.Type type : new AbstractComponent.Type[] {
							AbstractComponent.Type.ARMOR,
							AbstractComponent.Type.BEAM,
							AbstractComponent.Type.ELECTRICAL,
							AbstractComponent.Type.MECHANICAL,
							AbstractComponent.Type.MINE_LAYER,
							AbstractComponent.Type.SCANNER,
							AbstractComponent.Type.SHIELD,
							AbstractComponent.Type.TORPEDO}) {
						allowedTypes_.add(type);
					}
				} else if (text.equals("Weapon")) {
					allowedTypes_.add(AbstractComponent.Type.BEAM);
					allowedTypes_.add(AbstractComponent.Type.TORPEDO);
				} else if (text.equals("Orbital")) {
					allowedTypes_.add(AbstractComponent.Type.GATE);
					allowedTypes_.add(AbstractComponent.Type.MASS_DRIVER);
				}	else {
					allowedTypes_.add(AbstractComponent.Type.parseType(text));
				}
			} else {
				stringValues_.put("Type", text);
			}
		}
	}
	
	private class ComponentTag extends ElementReader {
		public void start(String tagName, Attributes attributes) {
			// Clears values left by the previous component and gives this one fresh requirement
			// and slot lists; Mass and the four cargo box values default to zero when the element
			// omits them.
			stringValues_.clear();
			intValues_.clear();
			floatValues_.clear();
			booleanValues_.clear();
			prtNeeded_ = new LinkedList<String>();
			prtDenied_ = new LinkedList<String>();
			lrtNeeded_ = new LinkedList<String>();
			lrtDenied_ = new LinkedList<String>();
			slots_ = new LinkedList<Slot>();
			intValues_.put("Mass", 0);
			floatValues_.put("CargoLeft", 0f);
			floatValues_.put("CargoTop", 0f);
			floatValues_.put("CargoWidth", 0f);
			floatValues_.put("CargoHeight", 0f);
			
		}

		public void end(String text) {
			// Everything the child readers gathered goes to ComponentFactory. cost_, techLevels_
			// and fuelUsage_ are whatever the Costs, technology requirement and FuelUsage readers
			// most recently set.
			AbstractComponent component = ComponentFactory.create(stringValues_, intValues_, floatValues_, booleanValues_, cost_, techLevels_,
					prtNeeded_, prtDenied_, lrtNeeded_, lrtDenied_, fuelUsage_, slots_, rules_); 

			rules_.addComponent(component);
		}
	}
	
	private class MineralNameTag extends ElementReader {

		public void end(String text) {
			rules_.addMineral(text);
		}
		
	}
	
	private class TechNameTag extends ElementReader {
		public void end(String text) {
			rules_.addTechnology(text);
		}
	}

	private class MineFieldTypeTag extends ElementReader {
		public void start(String tagName, Attributes attributes) {
			stringValues_.clear();
			intValues_.clear();
			floatValues_.clear();
			booleanValues_.clear();
			// The mine field name comes from the first attribute, and CanDetonate defaults to
			// false unless a child element sets it.
			stringValues_.put("Name", attributes.getValue(0));
			booleanValues_.put("CanDetonate", false);
		}

		public void end(String text) {
			rules_.addMineFieldType(
					new MineFieldType(
							stringValues_.get("Name"),
							intValues_.get("SafeSpeed"),
							floatValues_.get("HitOdds"),
							intValues_.get("SweepDivisor"),
							intValues_.get("FleetDamage"),
							intValues_.get("RamFleetDamage"),
							intValues_.get("ShipDamage"),
							intValues_.get("RamShipDamage"),
							booleanValues_.get("CanDetonate")));
		}

	}

	/**
	 * The first attribute names the constant, and the text is parsed as an int and routed to the
	 * matching Rules setter. A name not listed here throws IllegalArgumentException, and text that
	 * is not an integer throws NumberFormatException.
	 */
	private class Constant extends ElementReader {

		public void start(String tagName, Attributes attributes) {
			name_ = attributes.getValue(0);
		}

		public void end(String text) {
			int value = Integer.parseInt(text);

			if (name_.equals("MaxSpeed"))
				rules_.setMaxSpeed(value);
			else if (name_.equals("MaxShipDesigns"))
				rules_.setMaxShipDesigns(value);
			else if (name_.equals("MaxBaseDesigns"))
				rules_.setMaxBaseDesigns(value);
			else if (name_.equals("MaxFleets"))
				rules_.setMaxFleets(value);
			else if (name_.equals("MaxBattlePlans"))
				rules_.setMaxBattlePlans(value);
			else if (name_.equals("MaxDefenses"))
				rules_.setMaxDefenses(value);
			else if (name_.equals("MinHabValue"))
				rules_.setMinHabValue(value);
			else if (name_.equals("MaxHabValue"))
				rules_.setMaxHabValue(value);
			else if (name_.equals("MaxShips"))
				rules_.setMaxShips(value);
			else if (name_.equals("MaxPlanetPop"))
				rules_.setMaxPlanetPop(value);
			else if (name_.equals("MineralDecayFactor"))
				rules_.setMineralDecayFactor(value);
			else if (name_.equals("MineralMinimum"))
				rules_.setMineralMinimum(value);
			else if (name_.equals("MineralHWMinimum"))
				rules_.setMineralHWMinimum(value);
			else if (name_.equals("MaxRemoteMining"))
				rules_.setMaxRemoteMining(value);
			else if (name_.equals("MaxTransfer"))
				rules_.setMaxTransfer(value);
			else if (name_.equals("AlchemyCost"))
				rules_.setAlchemyCost(value);
			else if (name_.equals("PopEQ1kT"))
				rules_.setPopEQ1kT(value);
			else if (name_.equals("MaxPacketOverFling"))
				rules_.setMaxPacketOverFling(value);
			else if (name_.equals("PacketMinimumDecay"))
				rules_.setPacketMinimumDecay(value);
			else if (name_.equals("MaxMineFields"))
				rules_.setMaxMineFields(value);
			else if (name_.equals("TechEventChance"))
				rules_.setTechEventChance(value);
			else if (name_.equals("TechFieldChance"))
				rules_.setTechFieldChance(value);
			else if (name_.equals("ArtifactMin"))
				rules_.setArtifactMin(value);
			else if (name_.equals("ArtifactMax"))
				rules_.setArtifactMax(value);
			else if (name_.equals("MinitNormal"))
				rules_.setMinitNormal(value);
			else if (name_.equals("MinitBET"))
				rules_.setMinitBET(value);
			else if (name_.equals("MinitMax"))
				rules_.setMinitMax(value);
			else if (name_.equals("MinitMaxBET"))
				rules_.setMinitMaxBET(value);
			else
				throw new IllegalArgumentException("Unknown integer constant : " + name_);
		}

		private String name_;

	}

	/**
	 * Prints the version and name values its children collected to standard output; none of them
	 * is stored in Rules.
	 */
	private class MetaInfo extends ElementReader {
		public void start(String tagName, Attributes attributes) {
			stringValues_.clear();
			floatValues_.clear();
		}

		public void end(String text) {
			System.out.println("RulesVersion : " + floatValues_.get("RulesVersion"));
			System.out.println("Name : " + stringValues_.get("Name"));
			System.out.println("FileVersion : " + floatValues_.get("FileVersion"));
		}
	}

	private class BooleanTag extends ElementReader {
		public void start(String key, Attributes attributes) {
			key_ = key;
		}

		/**
		 * Boolean.parseBoolean returns true only for the text true in any letter case, so any
		 * other text, including empty text, stores false.
		 */
		public void end(String text) {
			booleanValues_.put(key_, Boolean.parseBoolean(text));
		}

		private String key_;
	}

	private class FloatTag extends ElementReader {
		public void start(String key, Attributes attributes) {
			key_ = key;
		}

		public void end(String text) {
			floatValues_.put(key_, Float.parseFloat(text));
		}

		private String key_;
	}

	/**
	 * Text that is not an integer makes Integer.parseInt throw NumberFormatException, which ends
	 * the parse.
	 */
	private class IntTag extends ElementReader {
		public void start(String key, Attributes attributes) {
			key_ = key;
		}

		public void end(String text) {
			intValues_.put(key_, Integer.parseInt(text));
		}

		private String key_;
	}

	private class StringTag extends ElementReader {
		public void start(String key, Attributes attributes) {
			key_ = key;
		}

		public void end(String text) {
			stringValues_.put(key_, text);
		}

		private String key_;
	}

	/**
	 * Base reader whose hooks do nothing, so each subclass overrides only the hooks it needs.
	 */
	private class ElementReader {
		public void start(String tagName, Attributes attributes) {}
		public void end(String text) {}
	}

	private Rules rules_;
	/**
	 * Every accepted element name maps to its reader; a null value marks a name that is accepted
	 * but inert.
	 */
	private Map<String, ElementReader> allReaders_ = new HashMap<String, ElementReader>();
	/**
	 * Holds one entry per open element outside ignored subtrees, in nesting order.
	 */
	private Stack<ElementReader> readers_ = new Stack<ElementReader>();
	private Set<String> tagsIgnored_ = new HashSet<String>();
	/**
	 * Name of the ignored element currently being skipped, or null when nothing is being skipped.
	 */
	private String ignoreTag_;

	private StringBuilder charactersRead_ = new StringBuilder();

	private Map<String, Integer> mineralsCosts_;
	private int resourcesCost_;
	private Cost cost_;
	private Map<String, Integer> techReq_;
	private TechLevels techLevels_;
	/**
	 * Leaf values keyed by element name, shared by the Component, MineFieldType, MetaInfo and Slot
	 * readers and reset by the first three when they start.
	 */
	private Map<String, Integer> intValues_ = new HashMap<String, Integer>();
	private Map<String, Float> floatValues_ = new HashMap<String, Float>();
	private Map<String, String> stringValues_ = new HashMap<String, String>();
	private Map<String, Boolean> booleanValues_ = new HashMap<String, Boolean>();
	private List<String> prtNeeded_;
	private List<String> prtDenied_;
	private List<String> lrtNeeded_;
	private List<String> lrtDenied_;
	private float[] fuelUsage_;
	/**
	 * True only between a Slot's start and end; it decides how TypeTag treats its text.
	 */
	private boolean isDefiningSlot_;
	private List<AbstractComponent.Type> allowedTypes_;
	private List<Slot> slots_;
}
