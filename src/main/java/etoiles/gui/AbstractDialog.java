package etoiles.gui;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.ButtonBarFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ComponentInputMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;

/**
 * Base class for modal dialogs. Subclasses supply content(), and open() builds and shows the
 * dialog. Afterwards hasBeenCanceled() tells how it ended. Escape, the window close box and Cancel
 * all lead to doCancel().
 */
public abstract class AbstractDialog extends JDialog {
   private boolean canceled_;
   private Action okAction_;
   private Action cancelAction_;
   private JButton okButton_;
   private JButton cancelButton_;

   /**
    * Creates a modal dialog using the specified owner and title.
    */
   public AbstractDialog(Dialog owner, String title) {
      super(owner, title, true /* = modal */);
   }

   /**
    * Creates a modal dialog using the specified owner and title.
    */
   public AbstractDialog(Frame owner, String title) {
      super(owner, title, true /* = modal */);
   }

   /**
    * Sets the initial component with the keyboard focus. On open this dialog,
    * the given component will gain the focus.
    *
    * @param component  the component that will initially receive the focus
    */
   public void setInitialComponent(final Component component) {
      // Replacing the traversal policy makes this component the default focus each time the dialog
      // is shown.
      setFocusTraversalPolicy(new LayoutFocusTraversalPolicy() {

         public Component getDefaultComponent(Container focusCycleRoot) {
            return component;
         }

      });
   }

   /**
    * Builds this dialog, resets the canceled state and shows it.
    */
   public void open() {
      // build() adds the content again on every call, so each instance is opened only once.
      build();
      // The flag is reset before showing, because setVisible blocks while the dialog is modal. The
      // flag then reflects only this opening.
      canceled_ = false;
      setVisible(true); // blocks until user closes dialog
   }

   /**
    * Closes this dialog. Does not consider any actions taken in this dialog.
    *
    * @see #doCancel()
    */
   public void close() {
      dispose();
   }

   /**
    * Returns the user's response to this dialog, i.e. true if the dialog
    * has been canceled, false if it has finished otherwise.
    *
    * @return true if canceled, false if successful.
    */
   public boolean hasBeenCanceled() {
      return canceled_;
   }

   /**
    * Applies the changes made by this dialog and closes the dialog.
    */
   public void doAccept() {
      // Changes are applied before closing. If doApply() throws, the dialog stays open.
      doApply();
      canceled_ = false;
      close();
   }

   /**
    * Override to apply the changes made by this dialog.
    */
   public void doApply() {
      // override if needed
   }

   /**
    * Closes the dialog discarding any changes done in this dialog.
    */
   public void doCancel() {
      canceled_ = true;
      close();
   }

   /**
    * Closes the dialog without marking it as canceled.
    */
   public void doClose() {
      canceled_ = false;
      close();
   }

   /**
    * Returns the OK action. On executing doAccept() will be invoked;
    * the name is (uses the text) OK.
    *
    * @return the action executing doAccept() with name text "OK"
    */
   public Action okAction() {
      // The action is created lazily, once. The OK button and every later caller share the same
      // instance.
      if (okAction_ == null) {
         okAction_ = new AbstractAction("OK") {
            public void actionPerformed(ActionEvent e) {
               doAccept();
            }
         };
      }
      return okAction_;
   }

   /**
    * Returns the Cancel action. On executing doCancel() will be invoked;
    * the name is (uses the text) Cancel.
    *
    * @return the action executing doCancel() with name text "Cancel"
    */
   public Action cancelAction() {
      if (cancelAction_ == null) {
         cancelAction_ = new AbstractAction("Cancel") {
            public void actionPerformed(ActionEvent e) {
               doCancel();
            }
         };
      }
      return cancelAction_;
   }

   /**
    * Builds this class. Need to be called once.
    *
    * This method does not show the dialog but prepares all visible components.
    */
   protected void build() {
      JComponent content = content();
      content.setBorder(Borders.DIALOG_BORDER);
      // The hook runs before pack(), so any resizing it does counts in the packed size.
      resizeHook(content);
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(content, BorderLayout.CENTER);
      pack();
      setResizable(false);
      // Centering runs after pack(), so it uses the final size.
      setLocationRelativeTo(getParent());
      // The close box does not dispose the dialog directly. The listener routes it through
      // doCancel(), so canceled_ gets set.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            doCancel();
         }
      });

      /* set action to cancel the dialog (e.g., pressing ESC) */
      JRootPane root = getRootPane();
      final String closeKey = "close";
      // The new map is chained to the root's existing map, so bindings already present still
      // resolve.
      ActionMap actionMap = new ActionMap();
      actionMap.put(closeKey, cancelAction());
      actionMap.setParent(root.getActionMap());
      root.setActionMap(actionMap);
      // WHEN_IN_FOCUSED_WINDOW needs a ComponentInputMap. Escape then works whichever child has
      // the focus.
      InputMap inputMap = new ComponentInputMap(root);
      // The final argument is true, so the binding fires when Escape is released, not pressed.
      KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);
      inputMap.put(keyStroke, closeKey);
      inputMap.setParent(root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW));
      root.setInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW, inputMap);
   }

   protected abstract JComponent content();

   protected void resizeHook(JComponent content) {
      // override for format specific tasks after content() has been called
   }

   protected JButton okButton() {
      if (okButton_ == null) {
         okButton_ = new JButton(okAction());
      }
      // Every call registers the button as the default, so Enter triggers OK.
      setDefaultButton(okButton_);
      return okButton_;
   }

   protected JButton cancelButton() {
      if (cancelButton_ == null) {
         cancelButton_ = new JButton(cancelAction());
      }
      return cancelButton_;
   }

   protected void setDefaultButton(JButton button) {
      getRootPane().setDefaultButton(button);
   }

   protected JPanel buttonBarWithOKCancel() {
      JPanel panel = ButtonBarFactory.buildOKCancelBar(okButton(), cancelButton());
      panel.setBorder(Borders.BUTTON_BAR_GAP_BORDER);
      return panel;
   }

   protected JPanel buttonBarWithOK() {
      JPanel panel = ButtonBarFactory.buildOKBar(okButton());
      panel.setBorder(Borders.BUTTON_BAR_GAP_BORDER);
      return panel;
   }
}
