/*
 * Reads the shipped Stars rules and checks their constants, name lists, mine field types, part
 * count, parts that carry extra parts, and hull slot types. It also checks that an unknown element
 * or a missing file makes the Rules constructor throw IllegalArgumentException, with the read
 * error as its cause. Type names are accepted as written in the rules, in either letter case; the
 * enum constant form and unknown names are refused with the name at the end of the message.
 */
package etoiles.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RulesTest {

	/**
	 * Copies any Iterable into an ArrayList in iteration order, so it can be indexed and compared
	 * with Arrays.asList.
	 */
	private static <T> List<T> list(Iterable<T> items) {
		List<T> list = new ArrayList<T>();
		for (T item : items) {
			list.add(item);
		}
		return list;
	}

	/**
	 * The slot index is zero-based, so 1 is a hull's second slot.
	 */
	private static List<AbstractComponent.Type> slotTypes(Rules rules, String hull, int slot) {
		return list(list(((AbstractHull) rules.component(hull)).slots()).get(slot).allowedTypes());
	}

	@Test
	public void readsConstantsMineFieldsTechnologiesMineralsAndParts() {
		Rules rules = new Rules("rules/Stars.xml");
		assertEquals(10, rules.maxSpeed());
		assertEquals(-45, rules.minHabValue());
		assertEquals(Arrays.asList("Energy", "Weapons", "Propulsion", "Construction", "Electronics", "Biotechnology"),
				list(rules.technologies()));
		assertEquals(Arrays.asList("Ironium", "Boranium", "Germanium"), list(rules.minerals()));
		// Hulls are fetched through component too, so this count includes them.
		assertEquals(83, list(rules.components()).size());
		assertEquals(6, rules.mineFieldType("Heavy").safeSpeed());
		assertTrue(rules.mineFieldType("Standard").canDetonate());
		assertEquals(20, ((MineLayer) rules.component("Speed Trap 20")).amountLaid());
		// assertEquals compares with equals, so the layer must hold a field type equal to the one
		// registered under "Speed Bump".
		assertEquals(rules.mineFieldType("Speed Bump"), ((MineLayer) rules.component("Speed Trap 20")).mineFieldType());

		// An armor with a Shield tag also carries a shield part.
		AbstractComponent kelarium = rules.component("Fielded Kelarium");
		// The shield tag becomes an additional component of type SHIELD, and shield() reports its
		// strength of 50.
		assertEquals(AbstractComponent.Type.SHIELD, list(kelarium.additionalComponents()).get(0).type());
		assertEquals(50, AbstractComponent.shield(kelarium));
		assertEquals(Arrays.asList("Inner Strength"), list(kelarium.prtNeeded()));
		assertEquals(Arrays.asList("Alternate Reality"), list(rules.component("Colonization Module").prtDenied()));
		// A hull's own armor, initiative, fuel and cargo make no extra parts.
		for (String hull : new String[] {"Scout", "Small Freighter", "Space Station"}) {
			// None of these hulls gets an additional component, whether it is a ship or a base.
			assertEquals(hull, 0, rules.component(hull).nbAdditionalComponents());
		}

		// The list is compared in order, so the types must come back in exactly this sequence.
		assertEquals(Arrays.asList(AbstractComponent.Type.ARMOR, AbstractComponent.Type.BEAM, AbstractComponent.Type.ELECTRICAL,
				AbstractComponent.Type.MECHANICAL, AbstractComponent.Type.MINE_LAYER, AbstractComponent.Type.SCANNER,
				AbstractComponent.Type.SHIELD, AbstractComponent.Type.TORPEDO), slotTypes(rules, "Scout", 1));
		assertEquals(Arrays.asList(AbstractComponent.Type.BEAM, AbstractComponent.Type.TORPEDO), slotTypes(rules, "Destroyer", 1));
		assertEquals(Arrays.asList(AbstractComponent.Type.GATE, AbstractComponent.Type.MASS_DRIVER, AbstractComponent.Type.ELECTRICAL),
				slotTypes(rules, "Space Station", 4));
		assertEquals(Arrays.asList(AbstractComponent.Type.MINING_ROBOT), slotTypes(rules, "Mini-Miner", 1));
		assertEquals(2, list(((AbstractHull) rules.component("Mini-Mine Layer")).slots()).get(1).nbMaxAllowedComponents());

		// An unknown part name gives null, while an unknown mine field name throws.
		assertNull(rules.component("No Such Part"));
		try {
			rules.mineFieldType("No Such Field");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Unknown mine field type : No Such Field", e.getMessage());
		}
	}

	/** Reading the rules is refused, with the read error as the cause. */
	private static Throwable refusal(String fileName) {
		// The constructor wraps any read failure in an IllegalArgumentException that names the
		// file, and the helper returns its cause. fail throws, so the final return is reached only
		// to satisfy the compiler.
		try {
			new Rules(fileName);
		} catch (IllegalArgumentException e) {
			assertEquals("Cannot read rules file : " + fileName, e.getMessage());
			return e.getCause();
		}
		fail(fileName);
		return null;
	}

	@Test
	public void unknownElementOrMissingFileIsRefused() throws Exception {
		// The Bogus element sits between the tech and mineral names inside Rules. The temporary
		// file is deleted when the JVM exits.
		File file = File.createTempFile("rules", ".xml");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write("<RulesDefinition><Rules><Constant Name=\"MaxSpeed\">10</Constant><TechName>Energy</TechName>"
				+ "<Bogus/><MineralName>Ironium</MineralName></Rules></RulesDefinition>");
		writer.close();
		assertEquals("Unknown element : Bogus", refusal(file.getPath()).getMessage());
		// A missing file keeps the FileNotFoundException as the cause.
		assertTrue(refusal("rules/NoSuchRules.xml") instanceof FileNotFoundException);
	}

	@Test
	public void parsesTypeNames() {
		assertEquals(AbstractComponent.Type.MINING_ROBOT, AbstractComponent.Type.parseType("Remote Miner"));
		// A lower-case display name parses to the same constant as the rules' spelling.
		assertEquals(AbstractComponent.Type.MASS_DRIVER, AbstractComponent.Type.parseType("mass driver"));
		assertEquals(Bomb.BombType.TERRAFORM, Bomb.BombType.parseType("Terra"));
		assertEquals(Bomb.BombType.SMART, Bomb.BombType.parseType("smart"));
		assertEquals(AbstractComponent.TerraformingType.GRAVITY, AbstractComponent.TerraformingType.parse("gravity"));
		// The lambdas stand in for Runnable, so each parse call runs inside assertRejected's try
		// block.
		assertRejected("MASS_DRIVER", () -> AbstractComponent.Type.parseType("MASS_DRIVER"));
		assertRejected("Cluster", () -> Bomb.BombType.parseType("Cluster"));
		assertRejected("Humidity", () -> AbstractComponent.TerraformingType.parse("Humidity"));
	}

	/** The parse is refused with a message that ends with the unknown name. */
	private static void assertRejected(String name, Runnable parse) {
		// The AssertionError that fail throws is not an IllegalArgumentException, so a parse that
		// wrongly succeeds escapes the catch and fails the test.
		try {
			parse.run();
			fail(name);
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().endsWith(name));
		}
	}
}
