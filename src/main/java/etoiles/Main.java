/*
 * Starts the program: it applies the JGoodies Looks look and feel, loads the rules named on the
 * command line (or "Stars" by default) from the rules folder, and shows them in a Browser inside
 * the main window. All window work is queued onto the Swing event dispatch thread through
 * invokeLater in main, which then calls createAndShowGUI.
 */
package etoiles;

import com.jgoodies.looks.FontPolicies;
import com.jgoodies.looks.LookUtils;
import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;

import etoiles.gui.techBrowser.Browser;
import etoiles.model.Rules;

import java.awt.Container;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public final class Main {
   private static final String RULES_FOLDER = "rules";
   private static final String DEFAULT_RULES = "Stars";

   private static void createAndShowGUI(String rulesName) {
      // Use the system font settings with the Looks 1.x mixed font size hints.
      UIManager.put(Options.USE_SYSTEM_FONTS_APP_KEY, Boolean.TRUE);
      PlasticLookAndFeel.setFontPolicy(FontPolicies.getLooks1xPlasticPolicy());
      Options.setDefaultIconSize(new Dimension(18, 18));

      // Set the L&F for JGoodies Looks
      String lnfName =
         LookUtils.IS_OS_WINDOWS_XP
         ? "com.jgoodies.looks.plastic.PlasticXPLookAndFeel"
         : Options.getSystemLookAndFeelClassName();
      // If the look and feel cannot be loaded, the error is only printed and the window is still
      // built with whichever look and feel is already active.
      try {
         UIManager.setLookAndFeel(lnfName);
      } catch (ClassNotFoundException e) {
         System.err.println("Error loading L&F: " + e);
      } catch (InstantiationException e) {
         System.err.println("Error loading L&F: " + e);
      } catch (IllegalAccessException e) {
         System.err.println("Error loading L&F: " + e);
      } catch (UnsupportedLookAndFeelException e) {
         System.err.println("Error loading L&F: " + e);
      }

      JFrame frame = new JFrame("Etoiles 0.1 - " + rulesName + ".xml");
      frame.setDefaultCloseOperation(
         JFrame.EXIT_ON_CLOSE
      );

      // With the default name this loads "rules/Stars.xml".
      Rules rules = new Rules(RULES_FOLDER + "/" + rulesName + ".xml");

      // The Browser gets the same path without ".xml" (for example "rules/Stars"), plus the frame
      // so its Close button can dispose it and its About dialog has an owner.
      Container panel = new Browser(
         RULES_FOLDER + "/" + rulesName,
         rules,
         frame
      );
      frame.getContentPane().add(panel);

      // The icon is looked up as an absolute classpath resource; a read failure is printed and the
      // window opens without it.
      URL iconURL = panel.getClass().getResource(
         "/etoiles/images/icon.png"
      );
      try {
         frame.setIconImage(ImageIO.read(iconURL));
      } catch (IOException e) {
         System.err.println(e);
      }

      // pack sizes the frame to the preferred sizes of its contents before it is shown.
      frame.pack();
      frame.setVisible(true);
   }

    public static void main(final String[] args) {
        // Only the first argument is used, as the base name of the rules file; any further
        // arguments are ignored.
        final String rules = args.length > 0 ? args[0] : DEFAULT_RULES;
        SwingUtilities.invokeLater(
           new Runnable() {
              public void run() {
                 createAndShowGUI(rules);
              }
           }
        );
    }

   /**
    * The private constructor keeps the class from being instantiated; it has only static members.
    */
   private Main() { }
}
