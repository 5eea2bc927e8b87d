/*
 * Steps through the components of a rule set one at a time in sorted order and shows the current
 * one in a TechPanel. A combo box can restrict stepping to a single type. The constructor builds
 * the buttons, the type list, the sorted list and its iterator, then lays them out in a form.
 * Previous and Next share one ListIterator, wrap around at either end and skip components whose
 * type does not match the filter.
 */
package etoiles.gui.techBrowser;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import etoiles.gui.AboutDialog;
import etoiles.model.AbstractComponent;
import etoiles.model.Rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

final public class Browser extends JPanel {
   private JButton previous_;
   private JButton next_;
   private JButton close_;
   private JComboBox filter_;
   private String currentFilter_ = "All";
   private JButton about_;
   private TechPanel techPanel_;
   private ListIterator<AbstractComponent> iterator_;
   private AbstractComponent currentComponent_;
   /**
    * A ListIterator cursor sits between elements, so reversing direction would first return the
    * element already shown. This flag records the last direction. Example: with A,B,C and B shown
    * after next(), the cursor is between B and C; pressing Previous first discards B, then returns
    * A.
    */
   private boolean previousActionWasForward_ = true;

   public Browser(String rulesFolder, Rules rules, JFrame parent) {
      createComponents(rulesFolder, rules, parent);
      this.add(panel());
   }

   private void createComponents(final String rulesFolder, final Rules rules, final JFrame parent) {
      previous_ = new JButton(new AbstractAction() {
         public void actionPerformed(ActionEvent event) {
            if (previousActionWasForward_) {
               iterator_.previous();
            }
            setComponent(previous());
            previousActionWasForward_ = false;
         }
      });
      previous_.setText("Previous");
      previous_.setMnemonic('P');
      next_ = new JButton(new AbstractAction() {
         public void actionPerformed(ActionEvent event) {
            if (!previousActionWasForward_) {
               iterator_.next();
            }
            setComponent(next());
            previousActionWasForward_ = true;
         }
      });
      next_.setText("Next");
      next_.setMnemonic('N');
      close_ = new JButton(new AbstractAction() {
         public void actionPerformed(ActionEvent event) {
            parent.dispose();
         }
      });
      close_.setText("Close");
      close_.setMnemonic('C');
      // The TreeSet keeps the type names sorted and free of duplicates. "All" sorts among them
      // alphabetically.
      Set<String> types = new TreeSet<String>();
      types.add("All");
      List<AbstractComponent> components = new LinkedList<AbstractComponent>();
      for (AbstractComponent component : rules.components()) {
         components.add(component);
         types.add(component.type().toString());
      }
      filter_ = new JComboBox(types.toArray());
      filter_.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            String newFilter = (String) ((JComboBox) event.getSource()).getSelectedItem();
            setFilter(newFilter);
         }
      });
      // Components are sorted by their natural ordering before the iterator is taken, so stepping
      // follows that order.
      Collections.sort(components);
      iterator_ = components.listIterator();
      about_ = new JButton(new AbstractAction() {
         public void actionPerformed(ActionEvent event) {
            new AboutDialog(parent).open();
         }
      });
      about_.setText("About");
      about_.setMnemonic('A');
      // The TechPanel must exist before the first setComponent call below.
      techPanel_ = new TechPanel(rulesFolder, rules);
      techPanel_.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      // With no components, nothing is shown and there is nothing to step through.
      if (iterator_.hasNext()) {
         setComponent(iterator_.next());
      } else {
         previous_.setEnabled(false);
         next_.setEnabled(false);
      }
   }

   private JPanel panel() {
      FormLayout layout = new FormLayout(
         "pref, 4dlu, pref:grow, 4dlu, pref",
         "pref, 3dlu, pref:grow, 3dlu, pref");
      // Grouping columns 1 and 5 gives the Previous/About column and the Next/Close column the
      // same width.
      layout.setColumnGroups(new int[][] {{1, 5}});
      DefaultFormBuilder builder = new DefaultFormBuilder(layout);
      builder.setDefaultDialogBorder();
      CellConstraints cc = new CellConstraints();
      builder.add(previous_, cc.xy(1, 1));
      builder.add(filter_, cc.xy(3, 1));
      builder.add(next_, cc.xy(5, 1));
      // The tech panel spans all five columns of the middle row, which is the row that grows.
      builder.add(techPanel_, cc.xyw(1, 3, 5));
      builder.add(about_, cc.xy(1, 5));
      builder.add(close_, cc.xy(5, 5));
      return builder.getPanel();
   }

   /**
    * Moves forward, jumping back to the start when the end is reached, until a component matches
    * the filter. The loop ends only if at least one component matches. A type filter comes from
    * the components' own types, so it has a match; with an empty list the buttons are disabled.
    */
   private AbstractComponent next() {
      AbstractComponent component = null;
      boolean valid = false;
      while (!valid) {
         if (!iterator_.hasNext()) {
            while (iterator_.hasPrevious()) {
               iterator_.previous();
            }
         }
         component = iterator_.next();
         if (currentFilter_.equals("All") || component.type().toString().equals(currentFilter_)) {
            valid = true;
         }
      }
      return component;
   }

   /**
    * Mirrors next(): it moves backward and jumps to the end when the start is reached.
    */
   private AbstractComponent previous() {
      AbstractComponent component = null;
      boolean valid = false;
      while (!valid) {
         if (!iterator_.hasPrevious()) {
            while (iterator_.hasNext()) {
               iterator_.next();
            }
         }
         component = iterator_.previous();
         if (currentFilter_.equals("All") || component.type().toString().equals(currentFilter_)) {
            valid = true;
         }
      }
      return component;
   }

   /**
    * If the shown component does not match the new filter, the browser moves forward to the next
    * matching one. The flag is set because next() advanced the cursor. A component that already
    * matches stays shown.
    */
   private void setFilter(String filter) {
      if (filter != currentFilter_) {
         currentFilter_ = filter;
         if (!currentFilter_.equals("All") && !currentComponent_.type().toString().equals(currentFilter_)) {
               setComponent(next());
               previousActionWasForward_ = true;
         }
      }
   }

   /**
    * currentComponent_ is kept so that setFilter can check the shown component against a new
    * filter.
    */
   private void setComponent(AbstractComponent component) {
      currentComponent_ = component;
      techPanel_.setComponent(component);
   }
}
