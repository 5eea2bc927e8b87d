package etoiles;

import etoiles.gui.techBrowser.TechPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Test helper: reads what a Swing tree shows and runs code on the event dispatch thread.
 */
public final class SwingTree {

	/** Every component of the given class under root, depth first in adding order. */
	public static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(all(child, type));
			}
		}
		return found;
	}

	/** The first component under root whose class has this simple name, or null. */
	public static Component named(Component root, String simpleClassName) {
		for (Component c : all(root, Component.class)) {
			if (c.getClass().getSimpleName().equals(simpleClassName)) {
				return c;
			}
		}
		return null;
	}

	/** The non-empty label texts under root, joined by "|". */
	public static String texts(Component root) {
		StringBuilder sb = new StringBuilder();
		for (JLabel label : all(root, JLabel.class)) {
			if (label.getText() != null && label.getText().length() > 0) {
				sb.append(label.getText()).append('|');
			}
		}
		return sb.toString();
	}

	/** The name of the part on the first part sheet under root. */
	public static String partName(Component root) {
		return all(all(root, TechPanel.class).get(0), JLabel.class).get(0).getText();
	}

	public static AbstractButton button(Component root, String text) {
		for (AbstractButton button : all(root, AbstractButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("No button " + text);
	}

	public static void onEdt(final Runnable runnable) throws Exception {
		onEdt(new Callable<Void>() {
			public Void call() {
				runnable.run();
				return null;
			}
		});
	}

	public static <T> T onEdt(final Callable<T> callable) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(callable.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return result.get();
	}

	private SwingTree() { }
}
