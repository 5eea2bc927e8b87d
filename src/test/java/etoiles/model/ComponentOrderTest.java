/*
 * Checks the order that compareTo gives parts. Type decides first, gifts sort after other parts of
 * their type, then a main value chosen per kind of part, then tech levels. Every check asserts
 * both directions of the comparison. The tech helper puts the whole sum on Energy, so two parts
 * differ in tech only by that number.
 */
package etoiles.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class ComponentOrderTest {

	/** Tech levels whose sum is the given value. */
	private static TechLevels tech(int sum) {
		// A single Energy entry gives a tech level sum equal to the argument.
		return new TechLevels(Collections.singletonMap("Energy", sum));
	}

	private static void assertBefore(AbstractComponent first, AbstractComponent second) {
		// Both signs are required, so a compareTo that returns 0 or is not antisymmetric fails
		// here.
		assertTrue(first + " before " + second, first.compareTo(second) < 0 && second.compareTo(first) > 0);
	}

	@Test
	public void typeComesFirstThenGiftsLast() {
		// Armor with tech 9 still comes before a Shield with tech 0, because type decides first.
		assertBefore(new Armor("A", 1, null, tech(9), 10), new Shield("S", 1, null, tech(0), 10));
		Armor gift = new Armor("Gift", 1, null, tech(0), 10);
		gift.setIsMTGift();
		// The gift is cheaper in tech and far weaker, yet still sorts after the plain armor.
		assertBefore(new Armor("Plain", 1, null, tech(9), 500), gift);
	}

	@Test
	public void partsSortByTheirMainValueThenTechLevels() {
		// Armor counts a third of its shield: 100 + 50/3 = 116 is after 110.
		Armor shielded = new Armor("A", 1, null, tech(0), 100);
		// The attached shield has an empty name and null costs and tech; only its strength of 50
		// takes part.
		shielded.addComponent(new Shield("", 0, null, null, 50));
		assertBefore(new Armor("B", 1, null, tech(0), 110), shielded);
		// The lower shield value comes first even though its tech is 5 against 0.
		assertBefore(new Shield("Low", 1, null, tech(5), 25), new Shield("High", 1, null, tech(0), 40));
		// With equal strength 30, tech 1 comes before tech 5.
		assertBefore(new Shield("Cheap", 1, null, tech(1), 30), new Shield("Dear", 1, null, tech(5), 30));
		assertBefore(new MassDriver("5", 0, null, tech(9), 5), new MassDriver("7", 0, null, tech(0), 7));
		assertBefore(base(250000), base(500000));

		// Bomb kinds come in this order: standard before retro, and retro before smart, whatever
		// the tech levels.
		assertBefore(new Bomb("Standard", 1, null, tech(9), Bomb.BombType.STANDARD, 0.5f, 300, 9),
				new Bomb("Retro", 1, null, tech(0), 5));
		assertBefore(new Bomb("Retro", 1, null, tech(0), 5), new Bomb("Smart", 1, null, tech(0), Bomb.BombType.SMART, 0.01f, 0, 0));
		// Between two standard bombs, the one built with 2 in its last argument comes first,
		// despite its higher rate and tech 9 against 0.
		assertBefore(new Bomb("Two", 1, null, tech(9), Bomb.BombType.STANDARD, 0.9f, 300, 2),
				new Bomb("Four", 1, null, tech(0), Bomb.BombType.STANDARD, 0.1f, 300, 4));
		// Smart bombs order by their rate, 0.011 before 0.013, and the tech levels do not change
		// that.
		assertBefore(new Bomb("Less", 1, null, tech(9), Bomb.BombType.SMART, 0.011f, 0, 9),
				new Bomb("More", 1, null, tech(0), Bomb.BombType.SMART, 0.013f, 0, 0));

		MineFieldType standard = new MineFieldType("Standard", 4, 0.003f, 1, 500, 600, 100, 125, true);
		MineFieldType heavy = new MineFieldType("Heavy", 6, 0.01f, 1, 2000, 2500, 500, 600, false);
		// The standard field type outranks the amount laid: 80 standard mines come before 40 heavy
		// ones.
		assertBefore(new MineLayer("S80", 1, null, tech(0), standard, 80), new MineLayer("H40", 1, null, tech(0), heavy, 40));
		assertBefore(new MineLayer("S40", 1, null, tech(0), standard, 40), new MineLayer("S80", 1, null, tech(0), standard, 80));

		// Total terraforming comes before gravity terraforming. Within gravity, 3 comes before 7
		// despite tech 9 against 0.
		assertBefore(new Terraforming("T7", 0, null, tech(0), AbstractComponent.TerraformingType.TOTAL, 7),
				new Terraforming("G3", 0, null, tech(0), AbstractComponent.TerraformingType.GRAVITY, 3));
		assertBefore(new Terraforming("G3", 0, null, tech(9), AbstractComponent.TerraformingType.GRAVITY, 3),
				new Terraforming("G7", 0, null, tech(0), AbstractComponent.TerraformingType.GRAVITY, 7));
	}

	private static BaseHull base(int population) {
		// Only the last argument differs between calls, so the two bases compare on it: 250000
		// before 500000.
		return new BaseHull("Base", null, tech(0), "Starbase", 100, 0, 0, 0, 0, 0, null, 0, true, 0, population);
	}

	private static Electrical electrical(String name, int techSum, int cloak, float computer) {
		return new Electrical(name, 1, null, tech(techSum), cloak, computer, 0, 0, 0, 0, 0, 0);
	}

	@Test
	public void zerosSortLastAndNonZeroValuesByTechLevels() {
		// A part whose value is zero sorts after one with a non-zero value: the cloak with tech 9
		// comes before the computer.
		assertBefore(electrical("Cloak", 9, 70, 0), electrical("Computer", 0, 0, 0.8f));
		// Two non-zero cloaks: the values are ignored and the lower tech levels come first.
		assertBefore(electrical("Strong", 0, 300, 0), electrical("Weak", 5, 70, 0));
		// The computer with tech 9 comes before the part whose cloak and computer values are both
		// zero.
		assertBefore(electrical("Computer", 9, 0, 0.8f), electrical("Nothing", 0, 0, 0));
		// A mining robot comes before a terraforming adjuster even with tech 9 against 0.
		assertBefore(new MiningRobot("Miner", 1, null, tech(9), 5),
				new MiningRobot("Adjuster", 1, null, tech(0), AbstractComponent.TerraformingType.TOTAL, 1));
		// Two non-zero mining rates are ignored: tech 1 comes first although 12 exceeds 4.
		assertBefore(new MiningRobot("Low", 1, null, tech(1), 12), new MiningRobot("High", 1, null, tech(5), 4));
	}

	@Test
	public void cloakPercentBands() {
		// Each pair is a raw cloak value and its expected percent. At the band edges, 101 stays
		// 50, 1379 stays 96, 1380 gives 97, and 1612 to 5000 give 98.
		int[][] bands = {{0, 0}, {50, 25}, {100, 50}, {101, 50}, {300, 75}, {612, 88}, {1124, 96}, {1379, 96}, {1380, 97},
				{1611, 97}, {1612, 98}, {5000, 98}};
		for (int[] band : bands) {
			assertEquals("cloak " + band[0], band[1], Electrical.cloakPercent(band[0]));
		}
	}
}
