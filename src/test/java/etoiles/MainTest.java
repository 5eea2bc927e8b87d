/*
 * Starts the whole application through Main.main and looks, on the event dispatch thread, for the
 * showing frame titled with the Stars rules file. It checks that frame's icon, its first part
 * sheet (Tritanium) and the entry count of its first combo box. The finally block disposes the
 * frame even when an assertion fails.
 */
package etoiles;

import static etoiles.SwingTree.all;
import static etoiles.SwingTree.onEdt;
import static etoiles.SwingTree.partName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;

import org.junit.Test;

public class MainTest {

	@Test
	public void startOpensTheStarsRulesOnTheFirstSortedPart() throws Exception {
		Main.main(new String[0]);
		// The lookup yields null when no showing frame has that exact title, so assertNotNull
		// reports the failure rather than a NullPointerException.
		Frame frame = onEdt(new Callable<Frame>() {
			public Frame call() {
				for (Frame f : Frame.getFrames()) {
					if (f.isShowing() && f.getTitle().equals("Etoiles 0.1 - Stars.xml")) {
						return f;
					}
				}
				return null;
			}
		});
		try {
			assertNotNull(frame);
			assertNotNull(frame.getIconImage());
			assertEquals("Tritanium", partName(frame));
			// "All" and the 19 part types of the rules file.
			assertEquals(20, all(frame, JComboBox.class).get(0).getItemCount());
		} finally {
			if (frame != null) frame.dispose();
		}
	}
}
