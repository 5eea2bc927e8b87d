/*
 * Runs a Browser on the six-part test rules in a new frame for each test, built in openBrowser and
 * disposed in closeBrowser, with all Swing work done through onEdt. The helpers act once, pressing
 * a button or choosing a filter, and then read the part name from the first part sheet. Each
 * assertion therefore checks which part is shown after a single action.
 */
package etoiles.gui.techBrowser;

import static etoiles.SwingTree.all;
import static etoiles.SwingTree.button;
import static etoiles.SwingTree.onEdt;
import static etoiles.SwingTree.partName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import etoiles.gui.AboutDialog;
import etoiles.model.Rules;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Browses src/test/resources/rules/Test.xml, whose sorted order is Layered Plate, Alpha Plate,
 * Beta Plate, Hot Engine, Plain Shield, Gift Shield.
 */
public class BrowserTest {
	/**
	 * Created on the event dispatch thread before each test and disposed after it, so no state
	 * carries from one test to the next.
	 */
	private JFrame frame_;

	@Before
	public void openBrowser() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame_ = new JFrame();
				Rules rules = new Rules("src/test/resources/rules/Test.xml");
				frame_.getContentPane().add(new Browser("src/test/resources/rules/Test", rules, frame_));
				frame_.pack();
				frame_.setVisible(true);
			}
		});
	}

	@After
	public void closeBrowser() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame_.dispose();
			}
		});
	}

	/**
	 * button throws an AssertionError when no button has exactly this text. doClick runs the
	 * action listeners before onEdt returns, so the name read afterwards is the name after the
	 * click.
	 */
	private String click(final String text) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				button(frame_, text).doClick();
			}
		});
		return partName(frame_);
	}

	/**
	 * Picks a type by its display string in the first combo box of the frame, which is the type
	 * filter.
	 */
	private String filter(final String type) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				all(frame_, JComboBox.class).get(0).setSelectedItem(type);
			}
		});
		return partName(frame_);
	}

	@Test
	public void nextAndPreviousWalkTheSortedPartsAndWrap() throws Exception {
		assertEquals("Layered Plate", partName(frame_));
		// Previous from the first sorted part wraps around to the last one, Gift Shield.
		assertEquals("Gift Shield", click("Previous"));
		assertEquals("Plain Shield", click("Previous"));
		assertEquals("Gift Shield", click("Next"));
		// Next from the last part wraps back to the first.
		assertEquals("Layered Plate", click("Next"));
		assertEquals("Alpha Plate", click("Next"));
		assertEquals("Layered Plate", click("Previous"));
	}

	@Test
	public void filterKeepsOrMovesToAMatchingPartAndBrowsesWithinItsType() throws Exception {
		JComboBox combo = all(frame_, JComboBox.class).get(0);
		// The filter holds "All" and the three part types of the test rules.
		assertEquals(4, combo.getItemCount());
		// Layered Plate is already Armor, so choosing Armor keeps it on screen.
		assertEquals("Layered Plate", filter("Armor"));
		assertEquals("Alpha Plate", click("Next"));
		assertEquals("Beta Plate", click("Next"));
		// Within Armor, Next from Beta Plate wraps to Layered Plate and skips Hot Engine.
		assertEquals("Layered Plate", click("Next"));
		// The shown part is not a shield, so the sheet moves to the first shield in sorted order.
		assertEquals("Plain Shield", filter("Shield"));
		assertEquals("Gift Shield", click("Previous"));
		assertEquals("Plain Shield", click("Previous"));
		// Going back to "All" keeps the current part. Next then walks the full list again, from
		// Gift Shield around to Layered Plate.
		assertEquals("Plain Shield", filter("All"));
		assertEquals("Gift Shield", click("Next"));
		assertEquals("Layered Plate", click("Next"));
	}

	@Test
	public void aboutBoxClosesOnOkAndOnEscape() throws Exception {
		final AboutDialog first = openAbout();
		onEdt(new Runnable() {
			public void run() {
				button(first, "OK").doClick();
			}
		});
		// OK disposes the dialog without marking it as canceled.
		assertFalse(first.isDisplayable());
		assertFalse(first.hasBeenCanceled());

		final AboutDialog second = openAbout();
		onEdt(new Runnable() {
			public void run() {
				// A key-released Escape is routed through the key bindings, with the OK button as
				// its source. The test then expects the dialog to be disposed and canceled.
				SwingUtilities.processKeyBindings(new KeyEvent(button(second, "OK"), KeyEvent.KEY_RELEASED,
						System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			}
		});
		assertFalse(second.isDisplayable());
		assertTrue(second.hasBeenCanceled());
	}

	private AboutDialog openAbout() throws Exception {
		// The About box is modal, so its button is pressed from a later event.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button(frame_, "About").doClick();
			}
		});
		// Polls every 50 ms, up to 100 times (about five seconds), until a showing AboutDialog is
		// found.
		for (int i = 0; i < 100; ++i) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window instanceof AboutDialog && window.isShowing()) {
					return (AboutDialog) window;
				}
			}
		}
		throw new AssertionError("The About box did not open");
	}

	@Test
	public void closeDisposesTheFrame() throws Exception {
		// The part name returned by click is ignored; only the frame's disposal is checked.
		click("Close");
		assertFalse(frame_.isDisplayable());
	}
}
