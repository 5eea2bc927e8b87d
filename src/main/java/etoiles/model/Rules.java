/*
 * Holds the game-wide rule set: numeric limits, mine field types, technology and mineral names,
 * and the catalogue of ship components. The constructor parses an XML file with a SAX parser and
 * hands this instance to a RulesReader, used as the event handler, before parsing begins. Public
 * setters and add methods store values one at a time. Getters and name lookups read them back
 * afterwards. Lists keep the order in which entries were added, and lookups return the first
 * match.
 */
package etoiles.model;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

 /**
 * 
 * This class represents the basic Stars game rules such as the possible ship components,
 * the technologies, the minerals and some other parameters.
 * 
 */
public class Rules
{
	/**
	 * Each limit starts at Java's default of zero and keeps it until its setter is called, so a
	 * limit that is never set reads back as 0.
	 */
	private int					maxSpeed_;
	private int					maxShipDesigns_;
	private int					maxBaseDesigns_;
	private int					maxFleets_;
	private int					maxBattlePlans_;
	private int					maxDefenses_;
	private int					minHabValue_;
	private int					maxHabValue_;
	private int					maxShips_;
	private int					maxPlanetPop_;
	private int					mineralDecayFactor_;
	private int					mineralMinimum_;
	private int					mineralHWMinimum_;
	private int					maxRemoteMining_;
	private int					maxTransfer_;
	private int					alchemyCost_;
	private int					popEQ1kT_;
	private int					maxPacketOverFling_;
	private int					packetMinimumDecay_;
	private int					maxMineFields_;
	private int					techEventChance_;
	private int					techFieldChance_;
	private int					artifactMin_;
	private int					artifactMax_;
	private int					minitNormal_;
	private int					minitBET_;
	private int					minitMax_;
	private int					minitMaxBET_;
	
	/**
	 * The four lists keep insertion order and allow duplicates. The name lookups below scan them
	 * from the front, so when two entries share a name only the first is ever returned.
	 */
	private List<MineFieldType>	mineFieldTypes_	= new LinkedList<MineFieldType>();
	private List<String>	technologies_					= new LinkedList<String>();
	private List<String>	minerals_						= new LinkedList<String>();
	private List<AbstractComponent>	components_						= new LinkedList<AbstractComponent>();
	
	/**
	 * @param fileName is the name of the xml file giving the rules
	 */
	public Rules(String fileName)
	{
		// A relative name is resolved against the current working directory. A missing, unreadable
		// or malformed file throws IllegalArgumentException, with the read error as its cause.
		read(new File(fileName));
	}
	
	/**
	 * Linear scan comparing names with equals. An unknown name, including null, gives null rather
	 * than an exception, so callers must check the result. Example: with components named A and B,
	 * component("C") walks both and returns null.
	 */
	public AbstractComponent component(String name)
	{
		for (AbstractComponent component : components_)
		{
			if (component.name().equals(name)) return component;
		}
		return null;
	}
	
	/**
	 * Hands out the internal list itself, not a copy, so changes made through it, such as removal
	 * via its iterator, alter the rule set.
	 */
	public Iterable<AbstractComponent> components()
	{
		return components_;
	}
	
	/**
	 * Same scan as component, but an unknown name throws an IllegalArgumentException that names
	 * it, instead of returning null.
	 */
	public MineFieldType mineFieldType(String name)
	{
		for (MineFieldType mineFieldType : mineFieldTypes_)
		{
			if (mineFieldType.name().equals(name)) return mineFieldType;
		}
		throw new IllegalArgumentException("Unknown mine field type : "
				+ name);
	}
	
	/**
	 * Counts list entries, so a technology added twice is counted twice.
	 */
	public int nbTechnologies()
	{
		return technologies_.size();
	}
	
	public Iterable<String> technologies()
	{
		return technologies_;
	}
	
	public int nbMinerals()
	{
		return minerals_.size();
	}
	
	public Iterable<String> minerals()
	{
		return minerals_;
	}
	
	public int maxSpeed()
	{
		return maxSpeed_;
	}
	
	public int maxShipDesigns()
	{
		return maxShipDesigns_;
	}
	
	public int maxBaseDesigns()
	{
		return maxBaseDesigns_;
	}
	
	public int maxFleets()
	{
		return maxFleets_;
	}
	
	public int maxBattlePlans()
	{
		return maxBattlePlans_;
	}
	
	public int maxDefenses()
	{
		return maxDefenses_;
	}
	
	public int minHabValue()
	{
		return minHabValue_;
	}
	
	public int maxHabValue()
	{
		return maxHabValue_;
	}
	
	public int maxShips()
	{
		return maxShips_;
	}
	
	public int maxPlanetPop()
	{
		return maxPlanetPop_;
	}
	
	public int mineralDecayFactor()
	{
		return mineralDecayFactor_;
	}
	
	public int mineralMinimum()
	{
		return mineralMinimum_;
	}
	
	public int mineralHWMinimum()
	{
		return mineralHWMinimum_;
	}
	
	public int maxRemoteMining()
	{
		return maxRemoteMining_;
	}
	
	public int maxTransfer()
	{
		return maxTransfer_;
	}
	
	public int alchemyCost()
	{
		return alchemyCost_;
	}
	
	public int popEQ1kT()
	{
		return popEQ1kT_;
	}
	
	public int maxPacketOverFling()
	{
		return maxPacketOverFling_;
	}
	
	public int packetMinimumDecay()
	{
		return packetMinimumDecay_;
	}
	
	public int maxMineFields()
	{
		return maxMineFields_;
	}
	
	public int techEventChance()
	{
		return techEventChance_;
	}
	
	public int techFieldChance()
	{
		return techFieldChance_;
	}
	
	public int artifactMin()
	{
		return artifactMin_;
	}
	
	public int artifactMax()
	{
		return artifactMax_;
	}
	
	public int minitNormal()
	{
		return minitNormal_;
	}
	
	public int minitBET()
	{
		return minitBET_;
	}
	
	public int minitMax()
	{
		return minitMax_;
	}
	
	public int minitMaxBET()
	{
		return minitMaxBET_;
	}
	
	/**
	 * The setters store their argument as given, with no range check, so a negative value or a
	 * minimum above its maximum is kept.
	 */
	public void setMaxSpeed(int speed)
	{
		maxSpeed_ = speed;
	}
	
	public void setMaxShipDesigns(int designs)
	{
		maxShipDesigns_ = designs;
	}
	
	public void setMaxBaseDesigns(int designs)
	{
		maxBaseDesigns_ = designs;
	}
	
	public void setMaxFleets(int fleets)
	{
		maxFleets_ = fleets;
	}
	
	public void setMaxBattlePlans(int battlePlans)
	{
		maxBattlePlans_ = battlePlans;
	}
	
	public void setMaxDefenses(int defenses)
	{
		maxDefenses_ = defenses;
	}
	
	public void setMinHabValue(int min)
	{
		minHabValue_ = min;
	}
	
	public void setMaxHabValue(int max)
	{
		maxHabValue_ = max;
	}
	
	public void setMaxShips(int ships)
	{
		maxShips_ = ships;
	}
	
	public void setMaxPlanetPop(int pop)
	{
		maxPlanetPop_ = pop;
	}
	
	public void setMineralDecayFactor(int decay)
	{
		mineralDecayFactor_ = decay;
	}
	
	public void setMineralMinimum(int min)
	{
		mineralMinimum_ = min;
	}
	
	public void setMineralHWMinimum(int min)
	{
		mineralHWMinimum_ = min;
	}
	
	public void setMaxRemoteMining(int mining)
	{
		maxRemoteMining_ = mining;
	}
	
	public void setMaxTransfer(int transfer)
	{
		maxTransfer_ = transfer;
	}
	
	public void setAlchemyCost(int cost)
	{
		alchemyCost_ = cost;
	}
	
	public void setPopEQ1kT(int pop)
	{
		popEQ1kT_ = pop;
	}
	
	public void setMaxPacketOverFling(int fling)
	{
		maxPacketOverFling_ = fling;
	}
	
	public void setPacketMinimumDecay(int decay)
	{
		packetMinimumDecay_ = decay;
	}
	
	public void setMaxMineFields(int mine)
	{
		maxMineFields_ = mine;
	}
	
	public void setTechEventChance(int chance)
	{
		techEventChance_ = chance;
	}
	
	public void setTechFieldChance(int chance)
	{
		techFieldChance_ = chance;
	}
	
	public void setArtifactMin(int min)
	{
		artifactMin_ = min;
	}
	
	public void setArtifactMax(int max)
	{
		artifactMax_ = max;
	}
	
	public void setMinitNormal(int normal)
	{
		minitNormal_ = normal;
	}
	
	public void setMinitBET(int bet)
	{
		minitBET_ = bet;
	}
	
	public void setMinitMax(int max)
	{
		minitMax_ = max;
	}
	
	public void setMinitMaxBET(int max)
	{
		minitMaxBET_ = max;
	}
	
	/**
	 * Each add appends to the end of its list and does not check for an existing entry with the
	 * same name.
	 */
	public void addMineFieldType(MineFieldType mineFieldType)
	{
		mineFieldTypes_.add(mineFieldType);
	}
	
	public void addTechnology(String techName)
	{
		technologies_.add(techName);
	}
	
	public void addMineral(String mineralName)
	{
		minerals_.add(mineralName);
	}
	
	public void addComponent(AbstractComponent component)
	{
		components_.add(component);
	}
	
	/*
	 * This method read the xml file containing the rules and instantiate with them the Rules' instance
	 */
	private void read(File file)
	{
		try
		{
			// The handler is given this instance before parsing starts. SAXParser.parse blocks
			// until the end of the document, so every event has been handled by the time the
			// constructor returns.
			RulesReader gestionnaire = new RulesReader(this);
			// A fresh factory and parser are made on each read, so no parser state is shared
			// between Rules objects.
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// external entities are not resolved from the rules file
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = spf.newSAXParser();
			parser.parse(file, gestionnaire);
		}
		catch (ParserConfigurationException e)
		{
			// Every failure stops the construction, so no caller goes on with partly read rules.
			throw new IllegalArgumentException("Cannot read rules file : " + file, e);
		}
		catch (IOException e)
		{
			// All three failures share one message; only the chained cause tells them apart.
			throw new IllegalArgumentException("Cannot read rules file : " + file, e);
		}
		catch (SAXException e)
		{
			// SAXException covers malformed XML and any SAXException thrown by the handler while
			// it processes events; the original is kept as the cause.
			throw new IllegalArgumentException("Cannot read rules file : " + file, e);
		}
	}
}
