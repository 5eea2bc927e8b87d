/*
 * Draws a hull's layout. Each slot is a square box at its grid position, labelled with its allowed
 * types and capacity. The cargo area or space dock is drawn as a white rectangle or circle holding
 * its capacity. setHull stores the hull and requests a repaint; paintComponent reads hull_, so a
 * hull must be set before the panel is painted. Positions are in grid units, scaled by slotSize_
 * pixels and centred in the panel.
 */
package etoiles.gui.techBrowser;

import etoiles.model.AbstractComponent.Type;
import etoiles.model.AbstractHull;
import etoiles.model.BaseHull;
import etoiles.model.ShipHull;
import etoiles.model.Slot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

public class HullPanel extends JPanel {

   /**
    * A slot is wide enough for four text lines of font size plus 2, or for the MECHANICAL type
    * name, whichever is larger. Example: a 12-point font gives 56, unless that name is wider. The
    * font is read once, at construction.
    */
   private final int slotSize_ = Math.max(
      4 * (getFont().getSize() + 2),
      getFontMetrics(getFont()).stringWidth(Type.MECHANICAL.toString())
   );
   private AbstractHull hull_;

   public HullPanel() {
      // The preferred size leaves room for a six-by-six grid of slots.
      setPreferredSize(new Dimension(6 * slotSize_, 6 * slotSize_));
   }

   public void setHull(AbstractHull hull) {
      hull_ = hull;
      repaint();
   }

   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      FontMetrics fm = g.getFontMetrics();
      int fontSize = getFont().getSize();

      /* Detect minimum and maximum position of the slots; *
       * these will allow to center the boxes.             */
      float slotsMinLeft = Float.MAX_VALUE;
      float slotsMaxLeft = Float.MIN_VALUE;
      float slotsMinTop = Float.MAX_VALUE;
      float slotsMaxTop = Float.MIN_VALUE;
      for (Slot slot : hull_.slots()) {
         slotsMinLeft = Math.min(slotsMinLeft, slot.slotLeft());
         slotsMaxLeft = Math.max(slotsMaxLeft, slot.slotLeft());
         slotsMinTop = Math.min(slotsMinTop, slot.slotTop());
         slotsMaxTop = Math.max(slotsMaxTop, slot.slotTop());
      }
      // Both extents count from the grid origin to the far edge of the last slot, so one slot is
      // added to the maximum position.
      float slotsWidth = slotsMaxLeft + 1;
      float slotsHeight = slotsMaxTop + 1;
      // This centres the occupied span. Example: slots at left 1 and 2, size 60, width 360 gives
      // (360 - (3 + 1) * 60) / 2 = 60. Slots then run from 120 to 240, leaving 120 pixels on each
      // side.
      int borderLeft = (int) (((getWidth() - (slotsWidth + slotsMinLeft) * slotSize_) / 2.0));
      int borderTop = (int) ((getHeight() - (slotsHeight + slotsMinTop) * slotSize_) / 2.0);

      for (Slot slot : hull_.slots()) {
         int x = borderLeft + (int) (slot.slotLeft() * slotSize_);
         int y = borderTop + (int) (slot.slotTop() * slotSize_);
         g.drawRect(x, y, slotSize_, slotSize_);
         String[] text;
         // A slot that allows only engines states the required count ("needs n") rather than a
         // limit.
         if (slot.nbAllowedTypes() == 1 && slot.type(0) == Type.ENGINE) {
            text = new String[] {
               "Engine",
               "needs " + slot.nbMaxAllowedComponents()
            };
         } else {
            String capacity = "up to " + slot.nbMaxAllowedComponents();
            switch (slot.nbAllowedTypes()) {
               case 1:
                  if (slot.type(0) == Type.MINING_ROBOT) {
                     text = new String[] {
                        "Mining",
                        "Robot",
                        capacity
                     };
                  } else if (slot.type(0) == Type.MINE_LAYER) {
                     text = new String[] {
                        "Mine",
                        "Layer",
                        capacity
                     };
                  } else {
                     text = new String[] {
                        slot.type(0).toString(),
                        capacity
                     };
                  }
                  break;
               case 2:
                  // A slot for beams and torpedoes, in either order, is labelled as a weapon slot.
                  // Slots with four or more types fall to the default case and are labelled
                  // general purpose.
                  if (slot.type(0) == Type.BEAM && slot.type(1) == Type.TORPEDO ||
                      slot.type(0) == Type.TORPEDO && slot.type(1) == Type.BEAM) {
                     text = new String[] {
                        "Weapon",
                        capacity
                     };
                  } else {
                     text = new String[] {
                        slot.type(0).toString(),
                        "or",
                        slot.type(1).toString(),
                        capacity
                     };
                  }
                  break;
               case 3:
                  text = new String[] {
                     slot.type(0).toString(),
                     slot.type(1).toString(),
                     slot.type(2).toString(),
                     capacity
                  };
                  break;
               default:
                  text = new String[] {"General", "Purpose", capacity};
            }
         }
         // The space left after the text lines is split into text.length + 1 equal gaps. Example:
         // size 60, font 12 and three lines give delta 6, with baselines at y+18, y+36 and y+54.
         int availableHeight = slotSize_ - fontSize * text.length;
         int delta = availableHeight / (text.length + 1);
         g.setColor(Color.BLACK);
         for (int i = 0; i < text.length; i++) {
            // Each line is centred horizontally within the slot box.
            g.drawString(
               text[i],
               x + (slotSize_ - fm.stringWidth(text[i])) / 2,
               y + delta + i * (fontSize + delta) + fontSize
            );
         }
      }
      // A cargo or dock area is drawn only when its width is positive.
      if (hull_.cargoWidth() > 0.0f) {
         boolean circle = true;
         float left = hull_.cargoLeft();
         float top = hull_.cargoTop();
         for (Slot slot : hull_.slots()) {
            // The cargo area counts as adjoined when a slot sits in the column just left or right
            // of it within its vertical span, or in the row just above or below it within its
            // horizontal span. The 0.9 and 0.1 margins let slots placed at fractional positions
            // count. With no adjoining slot, the area is drawn as a circle.
            if (slot.slotTop() >= top - 0.9 && slot.slotTop() <= top + hull_.cargoHeight() - 0.1 &&
                  (slot.slotLeft() == left - 1 || slot.slotLeft() == left + hull_.cargoWidth()) ||
                slot.slotLeft() >= left - 0.9 && slot.slotLeft() <= left + hull_.cargoWidth() - 0.1 &&
                  (slot.slotTop() == top - 1 || slot.slotTop() == top + hull_.cargoHeight())) {
               circle = false;
               break;
            }
         }
         
         int x = borderLeft + (int) (hull_.cargoLeft() * slotSize_);
         int y = borderTop + (int) (hull_.cargoTop() * slotSize_);
         int width = (int) (hull_.cargoWidth() * slotSize_);
         int height = (int) (hull_.cargoHeight() * slotSize_);

         if (circle) {
            // The radius is about half a slot's diagonal minus 3 pixels. Example: size 60 gives
            // sqrt(1800) - 3, about 39.4. The circle is centred on the first slot-sized cell of
            // the area, not on the whole area.
            double radius = Math.sqrt(slotSize_ * slotSize_ / 2) - 3;
            g.setColor(Color.WHITE);
            g.fillOval(
               (int) (x + slotSize_ / 2 - radius),
               (int) (y + slotSize_ / 2 - radius),
               (int) (2 * radius),
               (int) (2 * radius)
            );
            g.setColor(Color.BLACK);
            g.drawOval(
               (int) (x + slotSize_ / 2 - radius),
               (int) (y + slotSize_ / 2 - radius),
               (int) (2 * radius + 1),
               (int) (2 * radius + 1)
            );
         } else {
            g.setColor(Color.WHITE);
            // The fill is inset by one pixel so the black outline drawn next stays visible.
            g.fillRect(x + 1, y + 1, width - 1, height - 1);
            g.setColor(Color.BLACK);
            g.drawRect(x, y, width, height);
         }

         String[] cargoText;
         // A base shows its dock capacity, with -1 shown as unlimited. Any other hull type is cast
         // to ShipHull for its cargo capacity.
         if (hull_.type() == Type.BASE) {
            int cap = ((BaseHull) hull_).dockCapacity();
            cargoText = new String[] {
               cap == -1 ? "Unlimited" : Integer.toString(cap) + "kT",
               "Space",
               "Dock"
            };
         } else {
            // The label is shortened to "max" when "maximum" is wider than the cargo area.
            String maximum = fm.stringWidth("maximum") > width ?
               "max" : "maximum";
            cargoText = new String[] {
               "Cargo",
               Integer.toString(((ShipHull) hull_).cargoCapacity()) + "kT",
               maximum
            };
         }
         // The lines are spaced the same way as slot labels, using the cargo area's height instead
         // of the slot size.
         int availableHeight = height - fontSize * cargoText.length;
         int delta = availableHeight / (cargoText.length + 1);
         for (int i = 0; i < cargoText.length; i++) {
            g.drawString(
               cargoText[i],
               x + (width - fm.stringWidth(cargoText[i])) / 2,
               y + delta + i * (fontSize + delta) + fontSize
            );
         }
      }
   }

}
