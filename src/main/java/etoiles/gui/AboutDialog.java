/*
 * A modal About box showing a centred HTML text label above a bar with a single OK button.
 * AbstractDialog's build step calls content() to get this layout.
 */
package etoiles.gui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends AbstractDialog {

   public AboutDialog(Frame owner) {
      super(owner, "About Etoiles 0.1");
   }

   protected JComponent content() {
      final JPanel panel = new JPanel(new BorderLayout());
      panel.add(panel(), BorderLayout.CENTER);
      panel.add(buttons(), BorderLayout.SOUTH);
      // OK gets the initial focus, and okButton also makes it the default button, so Enter closes
      // the dialog.
      setInitialComponent(okButton());
      return panel;
   }

   private JPanel panel() {
      final JPanel panel = new JPanel();
      panel.add(
         new JLabel(
            "<html><p align=\"center\">" +
               "Etoiles 0.1" +
            "<br><br>" +
               "Copyright (c) 2005 Alex Martin, All rights reserved." +
            "<p><br><p>" +
               "http://etoiles.example/Etoiles/" +
            "</p></html>"
         )
      );
      return panel;
   }

   private JComponent buttons() {
      return buttonBarWithOK();
   }
}
