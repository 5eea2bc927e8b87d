/*
 * Builds part sheets on the event dispatch thread, from either the shipped Stars rules or the
 * small test rules, and checks what they show. It reads the label texts joined by "|" and finds
 * sub-panels by their class simple name. It records the strings a HullPanel draws, and paints a
 * part's picture into an image to scan its pixels. Both rule sets are read once in readRules and
 * shared by every test, which only read from them.
 */
package etoiles.gui.techBrowser;

import static etoiles.SwingTree.all;
import static etoiles.SwingTree.named;
import static etoiles.SwingTree.onEdt;
import static etoiles.SwingTree.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import etoiles.model.AbstractHull;
import etoiles.model.Rules;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DebugGraphics;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class TechPanelTest {
	/**
	 * The path is relative to the working directory, as are all the rule paths here.
	 */
	private static Rules stars_;
	private static Rules test_;

	@BeforeClass
	public static void readRules() {
		stars_ = new Rules("rules/Stars.xml");
		test_ = new Rules("src/test/resources/rules/Test.xml");
	}

	/** A part sheet, built as Browser builds it, showing the named part. */
	private static TechPanel sheet(final Rules rules, final String folder, final String name) throws Exception {
		// A one-element array lets the anonymous Runnable hand back the panel it built on the
		// event dispatch thread. The folder is the rules path without ".xml", as the Browser
		// receives it.
		final TechPanel[] panel = new TechPanel[1];
		onEdt(new Runnable() {
			public void run() {
				panel[0] = new TechPanel(folder, rules);
				panel[0].setComponent(rules.component(name));
			}
		});
		return panel[0];
	}

	private static TechPanel stars(String name) throws Exception {
		return sheet(stars_, "rules/Stars", name);
	}

	private static TechPanel test(String name) throws Exception {
		return sheet(test_, "src/test/resources/rules/Test", name);
	}

	/**
	 * The tests treat the last label under the sheet as its information line.
	 */
	private static String info(String name) throws Exception {
		List<JLabel> labels = all(test(name), JLabel.class);
		return labels.get(labels.size() - 1).getText();
	}

	@Test
	public void sheetShowsNameCostsMassAndTechRequirements() throws Exception {
		// Labels come in order: name, then amount and unit for each mineral, resources, mass, and
		// the tech requirements. A part with no requirements shows "-- None --".
		assertTrue(texts(test("Alpha Plate")).startsWith(
				"Alpha Plate|Ironium|5|kT|Boranium|1|kT|Resources|10|Mass|60 kT|Tech Requirements|-- None --|"));
		assertTrue(texts(test("Layered Plate")).contains(
				"|Mass|30 kT|Tech Requirements|Energy|3|Weapons|4|"));
		// A part of mass 0 shows no mass.
		assertFalse(texts(stars("SDI")).contains("Mass"));
	}

	@Test
	public void infoLineTellsTraitsOriginHullRestrictionAndRadiation() throws Exception {
		// The sentences are joined by two spaces inside a single html string. A list of traits
		// uses commas, with "or" before the last one.
		assertEquals("<html>This part requires the primary racial trait 'Alpha', 'Beta' or 'Gamma'."
				+ "  This part is unavailable with the lesser racial trait 'Lazy'.</html>", info("Alpha Plate"));
		assertEquals("<html>This part is unavailable with the primary racial trait 'Alpha'."
				+ "  This part can only be used on unarmed ships.</html>", info("Plain Shield"));
		assertEquals("<html>This part can only be used on Warship hull.</html>", info("Beta Plate"));
		assertEquals("<html>The origin of this part is unknown.</html>", info("Gift Shield"));
		assertTrue(info("Hot Engine").contains("This engine creates powerful waves of radiation"));
	}

	@Test
	public void textViewDescribesEachKindOfPart() throws Exception {
		// Each row pairs a part name with a fragment of its joined texts. A "|" inside a fragment
		// checks that two labels sit side by side, for example "Armor Strength:" followed by "50".
		String[][] expected = {
			{"Tritanium", "Armor Strength:|50|"},
			{"Croby Sharmor", "Shield Strength:|60|<html>This part also acts as <b>65dp</b> of armor.</html>"},
			{"Mini Gun", "capable of sweeping <b>208</b> mines per year"},
			{"Pulsed Sapper", "This weapon will only damage shields."},
			{"Jihad Missile", "Accuracy:|20|<html>Capital ship missiles do twice"},
			{"Lady Finger Bomb", "guaranteed to kill at least <b>300</b> colonists"},
			{"Smart Bomb", "Smart bombs ar not strictly additive"},
			{"Retro Bomb", "up to <b>1%</b> per variable"},
			{"Transport Cloaking", "Cloak:|Up to 75%|"},
			{"Battle Computer", "Torpedo accuracy:|+20%|Initiative|+1|"},
			{"Anti-Matter Generator", "Fuel generation:|200 mg per year|"},
			{"Colonization Module", "This pod allows a ship to colonize a planet"},
			{"Orbital Construction Module", "empty orbital hull"},
			{"Jump Gate", "This device allows a ship to jump to planetary stargates."},
			{"Heavy Dispenser 50", "Mines laid per year:|50|Maximum safe speed:|Warp 6|"},
			{"Robo-Miner", "mining up to <b>12</b>kT of each mineral"},
			{"Orbital Adjuster", "terraforms inhabited planets by <b>1</b>%"},
			{"Genesis Device", "The process gives a planet a new birth."},
			{"Snooper 320X", "basic stats from a distance up to <b>160</b> light years"},
			{"Robber Baron Scanner", "defenses of enemy fleets and planets"},
			{"Gravity Terraform \u00b13", "modify a planet's Gravity by up to <b>3%</b>"},
			{"Stargate any/300", "Safe hull mass:|Unlimited|Safe range:|300 light years|"
					+ "<html><p color=\"#ff0000\">Warning: Ships can be successfully gated up to 1500 light years"},
			{"Ultra Driver 10", "Warp:|10|"},
			{"Space Dock", "has a space dock and can build ships.</html>|Dock Capacity|200|"},
			{"Orbital Fort", "does not have a space dock"},
			{"Fuel Transport", "heal <b>5</b>% faster"},
			{"Mini-Mine Layer", "double the efficiency of all mine laying pods"},
		};
		for (String[] part : expected) {
			String shown = texts(stars(part[0]));
			// The failure message carries the full shown text, so a mismatch shows what the sheet
			// displayed.
			assertTrue(part[0] + " shows " + shown, shown.contains(part[1]));
		}
	}

	@Test
	public void engineDefenseAndHullPartsGetTheirOwnViews() throws Exception {
		// Each kind of part gets its own sub-view: an engine gets an EnginePanel, SDI gets a
		// DefensePanel, and ship and base hulls each get one tabbed pane. Armor gets none of
		// these.
		Component engine = stars("Quick Jump 5");
		Component defense = stars("SDI");
		Component ship = stars("Scout");
		Component base = stars("Space Station");
		Component armor = stars("Tritanium");
		assertNotNull(named(engine, "EnginePanel"));
		assertNotNull(named(defense, "DefensePanel"));
		assertEquals(1, all(ship, JTabbedPane.class).size());
		assertEquals(1, all(base, JTabbedPane.class).size());
		assertNull(named(armor, "EnginePanel"));
		assertNull(named(armor, "DefensePanel"));
		assertEquals(0, all(armor, JTabbedPane.class).size());
	}

	/** The strings HullPanel draws for the named hull. */
	private static List<String> drawn(final String hull) throws Exception {
		// The panel is sized to its preferred size and painted directly. The DebugGraphics
		// subclass overrides drawString to record each string in paint order instead of drawing
		// it.
		final List<String> drawn = new ArrayList<String>();
		onEdt(new Runnable() {
			public void run() {
				HullPanel panel = new HullPanel();
				panel.setHull((AbstractHull) stars_.component(hull));
				panel.setSize(panel.getPreferredSize());
				BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
				panel.paintComponent(new DebugGraphics(image.getGraphics()) {
					public void drawString(String text, int x, int y) {
						drawn.add(text);
					}
				});
			}
		});
		return drawn;
	}

	@Test
	public void hullPanelLabelsEachSlot() throws Exception {
		// Each word of a slot label is a separate string: Scout's engine slot draws "Engine" then
		// "needs 1", and its next slot draws "General" and "Purpose" before its limit.
		assertEquals("[Engine, needs 1, General, Purpose, up to 1, Scanner, up to 1]", drawn("Scout").toString());
		assertEquals("[Engine, needs 1, Scanner, Electrical, Mechanical, up to 1, Shield, or, Armor, up to 1, Cargo, 70kT, maximum]",
				drawn("Small Freighter").toString());
		assertTrue(drawn("Destroyer").containsAll(Arrays.asList("Weapon", "up to 2")));
		assertTrue(drawn("Mini-Miner").containsAll(Arrays.asList("Mining", "Robot")));
		assertTrue(drawn("Mini-Mine Layer").containsAll(Arrays.asList("Mine", "Layer")));
		assertTrue(drawn("Space Station").containsAll(Arrays.asList("Gate", "Mass Driver", "Unlimited", "Space", "Dock")));
	}

	/**
	 * Mega Poly Shell adds four descriptions, so they read as three joined by commas and then
	 * "and" before the shield.
	 */
	@Test
	public void alsoActsAsPutsAndBeforeTheLastDescription() throws Exception {
		// Spaces are collapsed as the html label renders them.
		// An electrical part that adds two descriptions, a scanner and a shield.
		assertTrue(texts(stars("Mega Poly Shell")).replaceAll(" +", " ").contains("This part also acts as a <b>20%</b> cloak, "
				+ "a <b>20%</b> torpedo jammer, a <b>80/40</b> l.y. scanner and a <b>100dp</b> shield."));
		// A mechanical part that adds two descriptions, and an electrical one (initiative only) that adds none.
		assertTrue(texts(test("Layered Plate")).replaceAll(" +", " ").contains(
				"This part also acts as <b>half</b> a maneuvering jet, a <b>50mg</b> fuel tank, "
				+ "a <b>30</b> l.y. scanner and a <b>20dp</b> shield."));
	}

	/** Whether the part's picture shows the grey placeholder and pixels of the given colour. */
	private static boolean[] picture(String name, int rgb) throws Exception {
		// The picture panel is found by its class simple name. It is given a 64 by 64 size and
		// painted into the image on the event dispatch thread, and the graphics context is
		// released afterwards.
		final Component image = named(stars(name), "ImagePanel");
		final BufferedImage painted = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		onEdt(new Runnable() {
			public void run() {
				image.setSize(64, 64);
				Graphics g = painted.getGraphics();
				image.paint(g);
				g.dispose();
			}
		});
		boolean grey = false;
		boolean colour = false;
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				// Masking with 0xffffff drops the alpha byte, so only the RGB value is compared.
				grey |= (painted.getRGB(x, y) & 0xffffff) == 0x808080;
				colour |= (painted.getRGB(x, y) & 0xffffff) == rgb;
			}
		}
		return new boolean[] {grey, colour};
	}

	@Test
	public void picturesCarryTheirNumbers() throws Exception {
		String[] names = {"Stargate 100/250", "Mass Driver 5", "Ultra Driver 10", "Speed Trap 20", "Temp Terraform \u00b13"};
		// White is looked for on the stargate and black on the other four pictures, each alongside
		// the grey placeholder.
		int[] colours = {0xffffff, 0, 0, 0, 0};
		for (int i = 0; i < names.length; ++i) {
			boolean[] shown = picture(names[i], colours[i]);
			assertTrue(names[i], shown[0] && shown[1]);
		}
		// Tritanium's picture has no placeholder grey pixel at all.
		assertFalse(picture("Tritanium", 0)[0]);
	}
}
