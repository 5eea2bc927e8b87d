/*
 * Shows everything the browser knows about one game component: its name, an annotated picture, its
 * mineral and resource cost, its mass, the tech levels it requires, a detail view that depends on
 * its type, and notes on racial traits and hull limits. The constructor builds every sub-panel
 * once from the Rules (minerals, technologies, max speed) and lays them out. After that,
 * setComponent refreshes each sub-panel in turn for the component to show. DetailPanel swaps
 * between a text list, an engine fuel graph, a defense graph and a tabbed hull view, all sized the
 * same so swapping does not resize the window. The graphs share lineHeight_ from the outer panel,
 * and the text and engine views share additionalParts to describe built-in extra parts.
 */
package etoiles.gui.techBrowser;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import etoiles.model.AbstractComponent;
import etoiles.model.Armor;
import etoiles.model.BaseHull;
import etoiles.model.Beam;
import etoiles.model.Bomb;
import etoiles.model.Cost;
import etoiles.model.Defense;
import etoiles.model.Electrical;
import etoiles.model.Engine;
import etoiles.model.Gate;
import etoiles.model.MassDriver;
import etoiles.model.Mechanical;
import etoiles.model.MineFieldType;
import etoiles.model.MineLayer;
import etoiles.model.MiningRobot;
import etoiles.model.Planetary;
import etoiles.model.PlanetaryScanner;
import etoiles.model.Rules;
import etoiles.model.Scanner;
import etoiles.model.Shield;
import etoiles.model.ShipHull;
import etoiles.model.TechLevels;
import etoiles.model.Terraforming;
import etoiles.model.Torpedo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;

/**
 * A panel that displays the information a user can get about a component of a given tech tree.
 */
public class TechPanel extends JPanel {
	
	/** Color of the curves in the graphs. */
	private static final Color CURVE_COLOR = Color.BLUE;
	/**
	 * Colour of the standard-bomb curve and its legend in the defense graph.
	 */
	private static final Color STANDARD_CURVE_COLOR = Color.BLUE;
	/**
	 * Colour of the smart-bomb curve and its legend in the defense graph, drawn on top of the
	 * standard curve.
	 */
	private static final Color SMART_CURVE_COLOR = Color.RED;
	
	/** Color for each type of cost. */
	private static final Color[] COST_COLORS = {Color.BLUE, new Color(0,192,0), new Color(192,192,0)};
	
	/**
	 * JLabel renders its text as HTML only when the text starts with this tag, so every multi-line
	 * or bold text is wrapped between HTML_BEGINNING and HTML_END.
	 */
	private static final String HTML_BEGINNING = "<html>";
	private static final String HTML_END = "</html>";
	/**
	 * Opens a red paragraph for warnings. The mass driver warning closes it with
	 * HTML_END_RED_COLOR so the additional-parts text after it is not red, while the gate warnings
	 * leave it open up to the closing html tag added by TextPanel.
	 */
	private static final String HTML_RED_COLOR = "<p color=\"#ff0000\">";
	private static final String HTML_END_RED_COLOR = "</p>";
	
	/**
	 * Pixel gap from the picture's left and bottom edges to the baseline of the number drawn on
	 * mass driver and mine layer pictures.
	 */
	private static final int TEXT_MARGIN = 5;
	
	/**
	 * Root of the picture tree; image() builds paths as imageFolder_/typeFolder/name.png or .jpg.
	 */
	private String imageFolder_;
	/**
	 * Height of one text row in the graphs, in pixels: font size plus DELTA_LINE_HEIGHT, for
	 * example 12 + 2 = 14. It is used both for text baselines and for the margins kept above and
	 * below the plots.
	 */
	private int lineHeight_;
	/**
	 * Extra pixels between text rows, also used as the gap between the graph title and the top of
	 * the y axis.
	 */
	private static final int DELTA_LINE_HEIGHT = 2;
	
	private JLabel name_;
	/**
	 * Shows the loaded and annotated picture, or a "No Picture" placeholder when image() returned
	 * null.
	 */
	private ImagePanel image_;
	private CostPanel costs_;
	/**
	 * Both mass labels are blanked for components whose mass is not positive, so no empty "Mass"
	 * caption is left.
	 */
	private JLabel massTitle_;
	private JLabel mass_;
	private TechReqPanel techReq_;
	private DetailPanel detail_;
	/**
	 * Free text about racial-trait limits, hull limits and engine radiation, rebuilt on every
	 * setComponent.
	 */
	private JLabel infos_;
	
	/**
	 * createComponents must run before panel(), because panel() places the fields that
	 * createComponents fills. The font read here is the panel's default font at construction time.
	 */
	public TechPanel(String imageFolder, Rules rules) {
		imageFolder_ = imageFolder;
		Font standardFont = getFont();
		lineHeight_ = standardFont.getSize() + DELTA_LINE_HEIGHT;
		createComponents(rules);
		add(panel());
	}
	
	
	/**
	 * Sets a new component for the panel to show.
	 * @param c The component to show.
	 */
	public void setComponent(AbstractComponent c) {
		
		//
		// Set name
		//
		
		String name = c.name();
		// Each setComponent rewrites every sub-panel, so nothing from the previously shown
		// component is left over.
		name_.setText(name);
		
		//
		// Set image
		//
		
		String folder = c.type().toString().replace(' ', '_');
		// The sub-folder is the type's string with spaces turned to underscores. Gate, mass
		// driver, mine layer and terraforming pictures are shared per kind and get the component's
		// numbers drawn on them. Every other type loads a picture named after the component.
		switch (c.type()) {
			case GATE:
				Gate gate = (Gate) c;
				// image() reads the file again on every call, so the numbers are drawn on a fresh
				// copy each time and never pile up on the picture.
				BufferedImage image = image(folder, "Gate");
				if (image != null) {
					Graphics g = image.getGraphics();
					g.setColor(Color.WHITE);
					
					Font standardFont = getFont();
					Font bold = standardFont.deriveFont(Font.BOLD);
					// The larger font is 1.8 times the bold size and is used only for the infinity
					// sign, so the sign reads at the same weight as the digits.
					Font boldLarger = bold.deriveFont(bold.getSize2D()*1.8f);
					
					// A gate mass of zero or less means no limit and is drawn as the infinity
					// sign. The positions are fixed pixel spots, and the sign is set 2 px right
					// and down to line up with the bigger glyph; the range line below does the
					// same at y 48 or 50.
					if (gate.gateMass() > 0) {
						g.setFont(bold);
						g.drawString(Integer.toString(gate.gateMass()), 20, 30);
					} else {
						g.setFont(boldLarger);
						g.drawString("\u221e", 22, 32);
					}
					if (gate.gateRange() > 0) {
						g.setFont(bold);
						g.drawString(Integer.toString(gate.gateRange()), 20, 48);
					} else {
						g.setFont(boldLarger);
						g.drawString("\u221e", 22, 50);
					}
					
					// Disposing releases only the Graphics; the drawn image is then handed to
					// image_.
					g.dispose();
				}
				// A null image is passed through too, so the placeholder replaces the previous
				// picture.
				image_.setImage(image);
				break;
			
			case MASS_DRIVER:
				int speed = ((MassDriver) c).driverSpeed();
				// Speeds below 10 use the "Mass" picture and 10 or more the "Ultra" picture; the
				// speed itself is then written bottom-left.
				image = image(folder, speed < 10 ? "Mass" : "Ultra");
				if (image != null) {
					Graphics g = image.getGraphics();
					g.setColor(Color.BLACK);
					g.setFont(getFont().deriveFont(Font.BOLD));
					String text = Integer.toString(speed);
					// The baseline sits TEXT_MARGIN above the bottom edge, for example y = 64 - 5
					// = 59 on a 64-pixel picture.
					g.drawString(text, TEXT_MARGIN, image.getHeight() - TEXT_MARGIN);
					g.dispose();
				}
				image_.setImage(image);
				break;
			
			case MINE_LAYER:
				MineLayer minelayer = (MineLayer) c;
				MineFieldType type = minelayer.mineFieldType();
				// The mine field type's enum name is the picture name, and the amount laid per
				// year is written bottom-left.
				image = image(folder, type.name());
				if (image != null) {
					Graphics g = image.getGraphics();
					g.setColor(Color.BLACK);
					g.setFont(getFont().deriveFont(Font.BOLD));
					String text = Integer.toString(minelayer.amountLaid());
					g.drawString(text, TEXT_MARGIN, image.getHeight() - TEXT_MARGIN);
					g.dispose();
				}
				image_.setImage(image);
				break;
			
			case TERRAFORMING:
				Terraforming terraforming = (Terraforming) c;
				image = image(folder, terraforming.terraformingType().toString());
				if (image != null) {
					Graphics g = image.getGraphics();
					g.setColor(Color.BLACK);
					Font font = getFont().deriveFont(Font.BOLD);
					// The font is bold at twice the default size, for example 24 points from a
					// 12-point default.
					font = font.deriveFont(getFont().getSize2D()*2f);
					g.setFont(font);
					FontMetrics metrics = g.getFontMetrics();
					String text = new StringBuilder().append('\u00B1').append(Integer.toString(terraforming.terraformingPower())).toString();
					// Centres the "±power" text. With a 64-pixel picture, a string 40 wide, a
					// bound height of 30 and a 24-point font, x = (64-40)/2 = 12, deltaY =
					// (64-30)/2 = 17 and the baseline y = 24 + 17 = 41.
					int x = (image.getWidth() - metrics.stringWidth(text))/2;
					int deltaY = (int) ((image.getHeight() - metrics.getStringBounds(text, g).getHeight())/2);
					int y = g.getFont().getSize() + deltaY;
					g.drawString(text, x, y);
					g.dispose();
				}
				image_.setImage(image);
				break;
			
			default:
				// image() turns spaces in the component name into underscores before building the
				// file name.
				image = image(folder, name);
				image_.setImage(image);
		
		}
		
		//
		// Set cost
		//
		
		costs_.setCost(c.cost());
		
		//
		// Set mass
		//
		
		if (c.mass() > 0) {
			// Only a positive mass shows the caption and value, for example "25 kT".
			massTitle_.setText("Mass");
			mass_.setText(Integer.toString(c.mass()) + " kT");
		} else {
			// Setting null clears both labels, so the caption disappears along with the value.
			massTitle_.setText(null);
			mass_.setText(null);
		}
		
		//
		// Set tech reqs
		//
		
		techReq_.setTechs(c.techLevels());
		
		//
		// Set detail
		//
		
		detail_.setComponent(c);
		
		//
		// Set informations.
		//
		
		StringBuilder infos = new StringBuilder();
		
		// Builds one sentence listing the traits, quoted and joined as English. For names A, B and
		// C this gives "...trait 'A', 'B' or 'C'." and for a single name "...trait 'A'.".
		if (c.nbPrtNeeded() > 0) {		
			int i = 0;
			for (String prtName : c.prtNeeded()) {
				if (i == 0) {
					addInfo(infos, "This part requires the primary racial trait '"+prtName);
				} else if (i == c.nbPrtNeeded()-1) {
					infos.append(" or '"+prtName);
				} else {
					infos.append(", '"+prtName);
				}
				// The closing quote is added after every name, whichever branch opened it.
				infos.append('\'');
				++i;
			}
			infos.append(".");
		}
		// The denied list is shown only when there is no needed list; the lesser-trait needed and
		// denied lists below are both shown independently.
		if (c.nbPrtNeeded() == 0 && c.nbPrtDenied() > 0) {
			int i = 0;
			for (String prtName : c.prtDenied()) {
				if (i == 0) {
					addInfo(infos, "This part is unavailable with the primary racial trait '"+prtName);
				} else if (i == c.nbPrtDenied()-1) {
					infos.append(" or '"+prtName);
				} else {
					infos.append(", '"+prtName);
				}
				infos.append('\'');
				++i;
			}
			infos.append(".");
		}
		// Same joining as for primary traits, applied to the lesser traits a component requires.
		if (c.nbLrtNeeded() > 0) {
			int i = 0;
			for (String lrtName : c.lrtNeeded()) {
				if (i == 0) {
					addInfo(infos, "This part requires the lesser racial trait '"+lrtName);
				} else if (i == c.nbLrtNeeded()-1) {
					infos.append(" or '"+lrtName);
				} else {
					infos.append(", '"+lrtName);
				}
				infos.append('\'');
				++i;
			}
			infos.append(".");
		}
		// Same joining again, for lesser traits that make the component unavailable.
		if (c.nbLrtDenied() > 0) {
			int i = 0;
			for (String lrtName : c.lrtDenied()) {
				if (i == 0) {
					addInfo(infos, "This part is unavailable with the lesser racial trait '"+lrtName);
				} else if (i == c.nbLrtDenied()-1) {
					infos.append(" or '"+lrtName);
				} else {
					infos.append(", '"+lrtName);
				}
				infos.append('\'');
				++i;
			}
			infos.append(".");
		}
		// At most one of these three notes is added: a gift note first, else a hull restriction
		// for non-hull parts, else a radiation warning for engines.
		if (c.isMTGift()) {
			addInfo(infos, "The origin of this part is unknown.");
		} else if (c.hullType() != null && c.type() != AbstractComponent.Type.BASE && c.type() != AbstractComponent.Type.SHIP) {
			addInfo(infos, "This part can only be used on ");
			// The hull type "Unarmed" gets its own wording; any other value is shown as "<type>
			// hull.".
			if (c.hullType().equals("Unarmed")) {
				infos.append("unarmed ships.");
			} else {
				infos.append(c.hullType() + " hull.");
			}
		} else {
			if (c.type() == AbstractComponent.Type.ENGINE) {
				// The warning appears only for engines whose radiation value is positive.
				if (((Engine) c).radiation() > 0) {
					addInfo(infos, "This engine creates powerful waves of radiation and will kill some of your colonists if the midpoint of your race's Radiation band isn't at least 85mR.");
				}
			}
		}
		
		// Wrapping in html lets the label wrap the text over the two-line area set up in
		// createComponents.
		infos_.setText(HTML_BEGINNING+infos.toString()+HTML_END);
		
	}
	
	/**
	 * Adds an info at the correct place in the info buffer, prepending the information with two spaces if needed.
	 * @param sb The string builder containing the current information.
	 * @param info The new info that should be added
	 */
	private void addInfo(StringBuilder sb, String info) {
		// Notes are separated by two spaces, and nothing is added before the first one.
		if (sb.length() > 0) {
			sb.append("  ");
		}
		sb.append(info);
	}
	
	
	/**
	 * Returns a string explaining all the additional parts of the given technology.
	 * @param c The component whose additional parts are described.
	 * @return The description, or an empty string if there is no additional part.
	 */
	private String additionalParts(AbstractComponent c) {
		
		// The count of phrases must be known in advance so addPrefix can put " and " before the
		// last one. Each additional component counts as one phrase, and the two helpers add the
		// extra or missing phrases of electrical and mechanical parts.
		int elNb = nbElectricalParts(c);
		int meNb = nbMechanicalParts(c);
		int adNb = c.nbAdditionalComponents();
		
		// Example: an armor part plus an electrical part with both cloak and jamming gives adNb =
		// 2, elNb = +1 and meNb = 0, so totalNb = 3 phrases.
		int totalNb = adNb+elNb+meNb;
		// An electrical part with none of the three features counts -1 and can bring the total to
		// zero, in which case nothing at all is described.
		if (totalNb == 0) {
			return "";
		}
		
		StringBuilder str = new StringBuilder();
		int index = 0;
		
		for (AbstractComponent comp : c.additionalComponents()) {
			switch (comp.type()) {
				case MINE_LAYER:
					// The index advances once per phrase written. With the 3-phrase example this
					// gives "This part also acts as <b>Ndp</b> of armor, a X% cloak and a Y%
					// torpedo jammer."
					addPrefix(str, index++, totalNb);
					MineLayer layer = (MineLayer) comp;
					// Example text: " a mine layer (<b>40</b> Standard mines/year)", with the enum
					// name of the mine field type.
					str.append(" a mine layer (<b>").append(layer.amountLaid()).append("</b> ").append(layer.mineFieldType().name()).append(" mines/year)");
					break;
				case ARMOR:
					addPrefix(str, index++, totalNb);
					str.append(" <b>").append(((Armor) comp).armor()).append("dp</b> of armor");
					break;
				case BOMB:
					addPrefix(str, index++, totalNb);
					Bomb bomb = (Bomb) comp;
					str.append(" a ");
					// Only standard, smart and terraform bombs can be described; any other bomb
					// type throws IllegalArgumentException.
					switch (bomb.bombType()) {
						case STANDARD:
							str.append("standard");
							break;
						case SMART:
							str.append("smart");
							break;
						case TERRAFORM:
							str.append("retro");
							break;
						default:
							throw new IllegalArgumentException("Unknown bomb type : "+bomb.bombType());
					}
					str.append(" bomb (");
					// The kill fraction is shown as a truncated percentage, for example 0.025
					// becomes "2%". The installation count follows after a comma when both values
					// are positive.
					if (bomb.populationKill() > 0f) {
						str.append("<b>").append((int) (bomb.populationKill()*100f)).append("%</b> of the population killed");
					}
					if (bomb.installationKill() > 0) {
						if (bomb.populationKill() > 0f) {
							str.append(", ");
						}
						str.append("<b>").append(bomb.installationKill()).append("</b> installations destroyed");
					}
					// The minimum kill is mentioned only when the bomb neither kills a share of
					// the population nor destroys installations.
					if (bomb.populationKill() == 0f && bomb.installationKill() == 0 && bomb.minimumKill() > 0) {
						str.append("killing <b>").append(bomb.minimumKill()).append(" </b>colonists");
					}
					str.append(')');
					break;
				case ELECTRICAL:
					// One electrical part can yield zero to three phrases, each with its own
					// prefix. This is why nbElectricalParts corrects the count used for the " and
					// " placement.
					Electrical elec = (Electrical) comp;
					if (elec.cloak() > 0) {
						addPrefix(str, index++, totalNb);
						str.append(" a <b>").append(Electrical.cloakPercent(elec.cloak())).append("%</b> cloak");
					}
					if (elec.jamming() > 0f) {
						addPrefix(str, index++, totalNb);
						// The jammer percentage is 100 minus the jamming factor in percent, for
						// example 0.75 gives "25%". The computer bonus below uses the same
						// formula.
						str.append(" a <b>").append((int) (100-elec.jamming()*100f)).append("%</b> torpedo jammer");
					}
					if (elec.computerPower() > 0f) {
						addPrefix(str, index++, totalNb);
						str.append(" increases torpedo accuracy by up to <b>").append((int) (100-elec.computerPower()*100f)).append("%</b>");
					}
					break;
				case MECHANICAL:
					Mechanical mec = (Mechanical) comp;
					if (mec.battleMovement() > 0f) {
						addPrefix(str, index++, totalNb);
						String quantity;
						// Exact float comparisons: 0.125 reads as "half a" jet and 0.25 as "a"
						// jet; any other positive value prints the float followed by "square".
						if (mec.battleMovement() == 0.125) {
							quantity = "<b>half</b> a";
						} else if (mec.battleMovement() == 0.25) {
							quantity = "<b>a</b>";
						} else {
							quantity = "<b>"+Float.toString(mec.battleMovement())+"</b> square";
						}
						str.append(' ').append(quantity).append(" maneuvering jet");
					}
					if (mec.fuelTank() > 0) {
						addPrefix(str, index++, totalNb);
						str.append(" a <b>").append(mec.fuelTank()).append("mg</b> fuel tank");
					}
					break;
				case SCANNER:
					addPrefix(str, index++, totalNb);
					Scanner scanner = (Scanner) comp;
					// The text reads "a <b>space/penetrating</b> l.y. scanner", and the
					// "/penetrating" part is dropped when the penetrating range is zero.
					str.append(" a <b>").append(scanner.spaceRange());
					if (scanner.penetratingRange() > 0) {
						str.append('/').append(scanner.penetratingRange());
					}
					str.append("</b> l.y. scanner");
					break;
				case SHIELD:
					addPrefix(str, index++, totalNb);
					str.append(" a <b>").append(((Shield) comp).shield()).append("dp</b> shield");
					break;
				default:
					// Only the part types handled above may appear as additional components;
					// anything else throws.
					throw new IllegalArgumentException("Unknown additional part type : "+comp.type());
			}
		}
		
		// The sentence always ends with a period once at least one phrase was counted.
		str.append('.');
		
		return str.toString();
	}
	
	/**
	 * Returns how many descriptions the electrical parts of this component add beyond one per electrical part.
	 * @param c The component whose additional parts are counted.
	 * @return The number of extra descriptions.
	 */
	private int nbElectricalParts(AbstractComponent c) {
		// Counts -1 for each electrical part and +1 for each positive feature it has (cloak,
		// jamming, computer). Example: one part with cloak and jamming gives -1 + 2 = +1, and one
		// with no feature gives -1.
		int nb = 0;
		for (AbstractComponent comp : c.additionalComponents()) {
			if (comp.type() == AbstractComponent.Type.ELECTRICAL) {
				--nb;
				Electrical elec = (Electrical) comp;
				if (elec.cloak() > 0) {
					++nb;
				}
				if (elec.jamming() > 0f) {
					++nb;
				}
				if (elec.computerPower() > 0f) {
					++nb;
				}
			}
		}
		return nb;
	}
	
	/**
	 * Returns how many descriptions the mechanical parts of this component add beyond one per mechanical part.
	 * @param c The component whose additional parts are counted.
	 * @return The number of extra descriptions.
	 */
	private int nbMechanicalParts(AbstractComponent c) {
		// Same correction for mechanical parts, counting battle movement and fuel tank. A part
		// with both features gives -1 + 2 = +1.
		int nb = 0;
		for (AbstractComponent comp : c.additionalComponents()) {
			if (comp.type() == AbstractComponent.Type.MECHANICAL) {
				--nb;
				Mechanical mec = (Mechanical) comp;
				if (mec.battleMovement() > 0f) {
					++nb;
				}
				if (mec.fuelTank() > 0) {
					++nb;
				}
			}
		}
		return nb;
	}
	
	/**
	 * Add the correct prefix according to the position/number of additional components.
	 * @param str The description being built.
	 * @param index The position of the current additional component.
	 * @param nbAdditionalComponents The total number of additional components.
	 */
	private void addPrefix(StringBuilder str, int index, int nbAdditionalComponents) {
		// Index 0 opens the sentence, the last index gets " and " and every other index gets ", ".
		// With a total of 2 the second phrase gets " and "; with a total of 1 only the opening is
		// written.
		if (index == 0) {
			str.append("This part also acts as");
		} else if (index == nbAdditionalComponents-1) {
			str.append(" and ");
		} else {
			str.append(", ");
		}
	}
	
	/**
	 * Creates every sub-panel from the rules before panel() places them. The mineral list, the
	 * technology list and the max speed given here fix the rows and the axes for the panel's whole
	 * life.
	 */
	private void createComponents(Rules rules) {
		
		name_ = new JLabel();
		float baseSize = name_.getFont().getSize2D();
		// The name is bold and 2 points larger than the default label font.
		name_.setFont(name_.getFont().deriveFont(baseSize+2f).deriveFont(Font.BOLD));
		
		image_ = new ImagePanel(null);
		costs_ = new CostPanel(rules.minerals());
		massTitle_ = new JLabel();
		mass_ = new JLabel();
		mass_.setFont(mass_.getFont().deriveFont(Font.PLAIN));
		techReq_ = new TechReqPanel(rules.technologies());
		detail_ = new DetailPanel(rules.maxSpeed());
		// The two &nbsp; lines give the label a two-line preferred height before any component is
		// set; panel() keeps that height.
		infos_ = new JLabel(HTML_BEGINNING+"&nbsp;<br>&nbsp;"+HTML_END);
		// The info text uses 80% of the default label size so several notes fit in two lines.
		infos_.setFont(infos_.getFont().deriveFont(baseSize*0.8f));
		
	}
	
	private JPanel panel() {
		
		// Eight columns: picture, costs, mass caption, mass value and a growing filler. Row 5
		// grows, so any extra height goes to the tech requirements and detail row.
		FormLayout layout = new FormLayout("pref, 4dlu, pref, 4dlu, pref, 2dlu, pref, p:grow",
				"pref, 3dlu, pref, 3dlu, pref:grow, 3dlu, pref, 3dlu, pref");
		
		DefaultFormBuilder builder = new DefaultFormBuilder(layout);
		builder.setDefaultDialogBorder();
		CellConstraints cst = new CellConstraints();
		
		// The name spans all eight columns and is centred over the whole panel.
		builder.add(name_, cst.xyw(1,1,8, CellConstraints.CENTER, CellConstraints.CENTER));
		builder.add(image_, cst.xy(1,3, CellConstraints.CENTER, CellConstraints.CENTER));
		builder.add(costs_, cst.xy(3,3));
		builder.add(massTitle_, cst.xy(5,3));
		builder.add(mass_, cst.xy(7,3));
		// Tech requirements sit under the picture, top-aligned, while the detail view spans
		// columns 3 to 8 beside them.
		builder.add(techReq_, cst.xy(1,5, CellConstraints.CENTER, CellConstraints.TOP));
		builder.add(detail_, cst.xyw(3,5,6));
		builder.addSeparator(null, cst.xyw(1,7,8));
		builder.add(infos_, cst.xyw(1,9,8));
		
		JPanel panel = builder.getPanel();
		// Fixes the info label's preferred width to the laid-out panel's width, so a long note
		// does not widen the panel. The height stays the one it had from its placeholder text.
		infos_.setPreferredSize(new Dimension(panel.getPreferredSize().width, infos_.getPreferredSize().height));
		
		return panel;
	}
	
	/**
	 * Returns the BufferedImage with the given name in the given sub folder of the image folder, trying png then jpg.
	 * @param folder The sub folder of the image folder.
	 * @param name The name of the image, spaces being replaced by underscores.
	 * @return Returns the image found, null if there is none.
	 */
	private BufferedImage image(String folder, String name) {
		
		// Component names can contain spaces, while the files use underscores, for example "Mass
		// Driver 5" becomes "Mass_Driver_5".
		name = name.replace(' ', '_');
		BufferedImage image;
		try {
			// ImageIO.read throws IOException when the file is missing or unreadable, which sends
			// control to the jpg attempt.
			File imageFile = new File(imageFolder_+"/"+folder+"/"+name+".png");
			image = ImageIO.read(imageFile);
		} catch (IOException e) {
			// Error, we try with jpg files.
			try {
				File imageFile = new File(imageFolder_+"/"+folder+"/"+name+".jpg");
				image = ImageIO.read(imageFile);
			} catch (IOException __) {
				// With neither file readable the method returns null, and ImagePanel then draws
				// its placeholder.
				image = null;
			}
		}
		
		return image;
	}
	
	/**
	 * A panel displaying an Image.
	 */
	private static class ImagePanel extends JPanel {
		/**
		 * Picture to paint at the top-left corner; null selects the placeholder text.
		 */
		private Image image_;
		public ImagePanel(Image image) {
			// The preferred size is fixed at 64 by 64, which is the size the placeholder text is
			// centred in.
			setPreferredSize(new Dimension(64,64));
		}
		
		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			if (image_ != null) {
				g.drawImage(image_, 0, 0, this);
			} else {
				// The placeholder is two white bold 17-point words, each centred in 64 pixels,
				// with baselines at 25 and 55.
				g.setFont(getFont().deriveFont(17f).deriveFont(Font.BOLD));
				g.setColor(Color.WHITE);
				String text = "No";
				FontMetrics metrics = g.getFontMetrics();
				int x = (64-metrics.stringWidth(text))/2;
				g.drawString(text, x, 25);
				text = "Picture";
				x = (64-metrics.stringWidth(text))/2;
				g.drawString(text, x, 55);
			}
		}
		
		/**
		 * Repaints at once, since the picture changes without any layout change.
		 */
		public void setImage(Image image) {
			image_ = image;
			repaint();
		}
	}
	
	/**
	 * A panel displaying cost info.
	 */
	private class CostPanel extends JPanel {
		
		/**
		 * Mineral names in the order their rows were built; setCost walks them in the same order.
		 */
		private Iterable<String> minerals_;
		/**
		 * Value labels, one per mineral, in the order of minerals_.
		 */
		private List<JLabel> labels_ = new LinkedList<JLabel>();
		private JLabel resources_ = new JLabel();
		
		public CostPanel(Iterable<String> minerals) {
			minerals_ = minerals;
			add(panel());
		}
		
		/**
		 * Relies on minerals_ iterating in the same order and with the same count as when panel()
		 * built labels_, since the i-th label is matched to the i-th mineral.
		 */
		public void setCost(Cost cost) {
			int i = 0;
			for (String mineral : minerals_) {
				int value = cost.cost(mineral);
				labels_.get(i).setText(Integer.toString(value));
				++i;
			}
			resources_.setText(Integer.toString(cost.resources()));
			repaint();
		}
		
		private JPanel panel() {
			// Three columns: the coloured mineral name, a right-aligned value at least 16dlu wide,
			// and the "kT" unit.
			FormLayout layout = new FormLayout("right:pref, 4dlu, right:max(16dlu;pref), 2dlu, pref", "");
			
			DefaultFormBuilder builder = new DefaultFormBuilder(layout);
			Font standardFont = getFont().deriveFont(Font.PLAIN);
			Font boldFont = getFont().deriveFont(Font.BOLD);
			String tonString = "kT";
			
			int i = 0;
			for (String mineral : minerals_) {
				JLabel name = new JLabel(mineral);
				name.setFont(boldFont);
				name.setForeground(i<COST_COLORS.length ? COST_COLORS[i] : Color.BLACK);  // No more than 3 colors are defined.
				++i;
				JLabel value = new JLabel();
				value.setFont(standardFont);
				// Appending a name and a value fills the first two columns, and the separate
				// append puts "kT" in the third, completing the row.
				builder.append(name, value);
				JLabel kt = new JLabel(tonString);
				kt.setFont(standardFont);
				builder.append(kt);
				labels_.add(value);
			}
			
			resources_.setFont(standardFont);
			// The resources row reuses the first two columns and has no unit.
			builder.append("Resources", resources_);
			
			return builder.getPanel();
		}
		
	}
	
	/**
	 * A panel displaying tech level requirements.
	 */
	private static class TechReqPanel extends JPanel {
		
		/**
		 * Technology names in row order; setTechs reads them in the same order.
		 */
		private Iterable<String> technologies_;
		/**
		 * Row labels reused by setTechs, which writes any technology's name into any row.
		 */
		private List<JLabel> names_ = new LinkedList<JLabel>();
		private List<JLabel> values_ = new LinkedList<JLabel>();
		
		public TechReqPanel(Iterable<String> technologies) {
			technologies_ = technologies;
			add(panel());
		}
		
		/**
		 * Sets the panel to display the tech levels of a new component.
		 * @param t The tech levels required by the component.
		 */
		public void setTechs(TechLevels t) {
			// Rows are packed from the top: only technologies with a positive level are written,
			// in list order. With six technologies and a component needing two, rows 1 and 2 show
			// those two and rows 3 to 6 are blanked.
			Iterator<JLabel> itName = names_.iterator();
			Iterator<JLabel> itValue = values_.iterator();
			boolean isEmpty = true;
			int nb = 0;
			for (String tech : technologies_) {
				int level = t.level(tech);
				if (level > 0) {
					JLabel name = itName.next();
					JLabel value = itValue.next();
					name.setText(tech);
					value.setText(Integer.toString(level));
					isEmpty = false;
					++nb;
				}
			}
			// With no requirement the first row shows "-- None --". This needs at least one
			// technology in the rules, since otherwise there is no row to take.
			if (isEmpty) {
				JLabel name = itName.next();
				JLabel value = itValue.next();
				name.setText("-- None --");
				value.setText(null);
			}
			// Blanks every row left after the filled ones, so requirements of the previous
			// component do not stay visible.
			while (itName.hasNext()) {
				JLabel name = itName.next();
				JLabel value = itValue.next();
				name.setText(null);
				value.setText(null);
			}
			repaint();
		}
		
		
		private JPanel panel() {
			FormLayout layout = new FormLayout("right:max(52dlu;pref), 4dlu, right:max(8dlu;pref)", "");
			
			DefaultFormBuilder builder = new DefaultFormBuilder(layout);
			
			// The title spans all three columns above the rows.
			builder.append(new JLabel("Tech Requirements"), 3);
			
			for (String tech : technologies_) {
				JLabel name = new JLabel(tech);
				JLabel value = new JLabel();
				builder.append(name, value);
				names_.add(name);
				values_.add(value);
			}
			
			return builder.getPanel();
		}
		
	}
	
	/**
	 * Special panel to display lists of texts.  This is to be used in the tabbed pane.
	 */
	private class TextPanel extends JPanel {
		
		/**
		 * Fixed number of name/value rows; setInfos must get at most this many names and at least
		 * as many values as names.
		 */
		private static final int MAX_INFOS = 5;
		
		private JLabel header_;
		private JLabel[] names_;
		private JLabel[] values_;
		private JLabel footer_;
		
		public TextPanel() {
			header_ = new JLabel();
			names_ = new JLabel[MAX_INFOS];
			values_ = new JLabel[MAX_INFOS];
			footer_ = new JLabel();
			JPanel panel = panel();
			// The preferred size is fixed at 300 by 180, the same as the graph panels, before
			// DetailPanel evens out all the sizes.
			panel.setPreferredSize(new Dimension(300,180));
			add(panel);
		}
		
		/**
		 * A null header or footer clears its label; otherwise the text is wrapped in html so it
		 * can hold markup such as bold numbers and line breaks.
		 */
		public void setInfos(String header, String[] names, String[] values, String footer) {
			if (header == null) {
				header_.setText(null);
			} else {
				header_.setText(HTML_BEGINNING+header+HTML_END);
			}
			int i = 0;
			for (; i < names.length; ++i) {
				names_[i].setText(names[i]);
				values_[i].setText(values[i]);
			}
			// Rows past the given names are cleared, so fewer rows than last time leave no old
			// values.
			for (; i < MAX_INFOS; ++i) {
				names_[i].setText(null);
				values_[i].setText(null);
			}
			if (footer == null) {
				footer_.setText(null);
			} else {
				footer_.setText(HTML_BEGINNING+footer+HTML_END);
			}
		}
		
		
		private JPanel panel() {
			FormLayout layout = new FormLayout("right:pref, 4dlu, left:max(12dlu;pref):grow", "");
			
			DefaultFormBuilder builder = new DefaultFormBuilder(layout);
			// Header and values use a plain font, while the name labels keep the default font. The
			// footer is 80% of the plain size.
			Font font = getFont().deriveFont(Font.PLAIN);
			header_.setFont(font);
			builder.append(header_, 3);
			
			for (int i = 0; i < MAX_INFOS; ++i) {
				JLabel name = new JLabel();
				JLabel value = new JLabel();
				value.setFont(font);
				builder.append(name, value);
				names_[i] = name;
				values_[i] = value;
			}
			float size2D = font.getSize2D();
			footer_.setFont(font.deriveFont(size2D*0.8f));
			builder.append(footer_, 3);
			
			return builder.getPanel();
		}
		
	}
	
	/**
	 * Special panel to display engine detail.
	 */
	private class EnginePanel extends JPanel {
		
		/**
		 * Number of warp units on the x axis, taken from the rules.
		 */
		private int maxSpeed_;
		/**
		 * Label under the graph that describes the engine's additional parts; it is owned by
		 * DetailPanel's layout.
		 */
		private JLabel engineText_;
		/**
		 * Engine whose curve is painted. It is set by setEngine, which DetailPanel calls before it
		 * shows this panel.
		 */
		private Engine engine_;
		
		public EnginePanel(int maxSpeed, JLabel engineText) {
			maxSpeed_ = maxSpeed;
			engineText_ = engineText;
			setPreferredSize(new Dimension(300,180));
		}
		
		/**
		 * Updates the parts text under the graph and repaints the curve; additionalParts returns
		 * an empty string when there is nothing to describe.
		 */
		public void setEngine(Engine engine) {
			engine_ = engine;
			engineText_.setText(HTML_BEGINNING+additionalParts(engine)+HTML_END);
			repaint();
		}
		
		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			
			
			FontMetrics metrics = g.getFontMetrics();
			
			String header = "Fuel Usage vs. Warp Speed";
			// Centres the title horizontally and puts its baseline at one line height.
			int startH = (getWidth() - metrics.stringWidth(header))/2;
			
			String xLegend = "Warp:";
			// The y axis sits just right of the "Warp:" legend, so the legend and the axis never
			// overlap.
			int startUX = metrics.stringWidth(xLegend + " ");
			
			// Leaves two text rows at the bottom for the warp numbers and the legend. With a
			// height of 180 and a line height of 14, the x axis is at y = 180 - 28 - 2 = 150.
			int startUY = getHeight() - 2*lineHeight_ - DELTA_LINE_HEIGHT;
			int startLX = startUX;
			int startLY = startUY;
			// The extra 0.2 unit leaves a margin after the last tick. With a width of 300, startUX
			// = 40 and max speed 10, unitWidth = 260 / 10.2 = 25.
			int unitWidth = (int) ((getWidth() - startUX)/(maxSpeed_+0.2f));
			
			g.drawString(header, startH, lineHeight_);
			g.drawString(xLegend, 0, startUY + lineHeight_);
			
			// axis
			
			g.drawLine(startUX, lineHeight_+DELTA_LINE_HEIGHT, startUX, startUY);
			g.drawLine(startLX, startLY, getWidth(), startLY);
			
			// x units
			
			String number = "0";
			int width = metrics.stringWidth(number);
			g.drawString(number, startUX-width/2, startLY+lineHeight_);
			
			// Tick i+1 stands for warp i+1, and the label of the engine's free speed is drawn in
			// the curve colour.
			for (int i = 0; i < maxSpeed_; ++i) {
				
				g.setColor(Color.BLACK);
				g.drawLine(startUX+unitWidth*(i+1), startUY-3, startUX+unitWidth*(i+1), startUY+3);
				number = Integer.toString(i+1);
				if (i+1 == engine_.freeSpeed()) {
					g.setColor(CURVE_COLOR);
				} else {
					g.setColor(Color.BLACK);
				}
				width = metrics.stringWidth(number);
				g.drawString(number, startUX+unitWidth*(i+1)-width/2, startLY+lineHeight_);
				
			}
			
			// y units
			
			int[] fuelPercents = new int[]{25,50,100,200,400,800};
			// Six percentage ticks plus a 0.2 margin. With the axis at 150 and the top at 16,
			// unitHeight = 134 / 6.2 = 21, so the ticks sit at y = 129, 108, 87, 66, 45 and 24.
			int unitHeight = (int) ((startLY-lineHeight_-DELTA_LINE_HEIGHT)/(fuelPercents.length+0.2f));
			
			// Overfill zone
			
			g.setColor(Color.GRAY);
			// A grey line at the third tick marks 100% usage; everything above it is the overfill
			// zone.
			g.drawLine(startUX, startUY-3*unitHeight, getWidth(), startUY-3*unitHeight);
			
			for (int i = 0; i < fuelPercents.length; ++i) {
				
				g.setColor(Color.BLACK);
				g.drawLine(startUX-3, startUY-(i+1)*unitHeight, startUX+3, startUY-(i+1)*unitHeight);
				// The labels above 100% (200%, 400% and 800%) are drawn in red.
				if (i > 2) {
					g.setColor(Color.RED);
				} else {
					g.setColor(Color.BLACK);
				}
				number = Integer.toString(fuelPercents[i])+'%';
				width = metrics.stringWidth(number);
				g.drawString(number, startUX-3-width, startUY-(i+1)*unitHeight+ (int) (metrics.getStringBounds(number, g).getHeight()/2));
			}
			
			// Hatch the zone beyond the safe speed.
			
			BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
			Graphics g2 = image.getGraphics();
			g2.setColor(new Color(230,130,0));
			g2.drawLine(0, 0, 0, 0);
			g2.drawLine(2, 2, 2, 2);
			TexturePaint hatching = new TexturePaint(image, new Rectangle(4, 4));
			((Graphics2D) g).setPaint(hatching);
			
			// The band from the safe speed to the max speed is hatched and reaches from the top of
			// the y axis down to the x axis.
			if (engine_.safeSpeed() < maxSpeed_) {
				g.fillRect(startUX+engine_.safeSpeed()*unitWidth, lineHeight_+DELTA_LINE_HEIGHT, (maxSpeed_-engine_.safeSpeed())*unitWidth,startLY-lineHeight_-DELTA_LINE_HEIGHT);
			}
			
			// Draw curve
			
			int lastX = startUX+engine_.freeSpeed()*unitWidth;
			int lastY = startLY-1;
			
			// setColor replaces the hatch paint with a solid colour, so the curve is not textured.
			g.setColor(CURVE_COLOR);
			g.drawLine(startUX, lastY, lastX, lastY);
			for (int i = engine_.freeSpeed(); i < maxSpeed_; ++i) {
				int newX = startUX+(i+1)*unitWidth;
				// The curve puts fuelUsage(i) at warp i+1. The fuel value is first turned into a
				// position on the uneven tick scale, in tick units.
				int newY = startLY-(int) (unitHeight*percentSquare(engine_.fuelUsage(i), fuelPercents));
				g.drawLine(lastX, lastY, newX, newY);
				lastX = newX;
				lastY = newY;
			}
			
		}
		
		/**
		 * Maps a fuel factor onto the uneven tick scale by linear interpolation between ticks.
		 * Example: 1.5 gives percent 150, which lies between 100 (tick 3) and 200 (tick 4), so the
		 * result is 3 + 50/100 = 3.5. A value of 0.1 gives 10/25 = 0.4, and exactly 1.0 gives 3.
		 */
		private float percentSquare(float fuel, int[] fuelPercents) {
			int percent = (int)(fuel*100);
			int prev = 0;
			for (int i = 0; i < fuelPercents.length; ++i) {
				if (percent < fuelPercents[i]) {
					int current = fuelPercents[i];
					return i + ((float) (percent-prev))/(current-prev);
				}
				prev = fuelPercents[i];
			}
			// Values of 800% or more are clamped to just above the top tick, at the same 0.2-unit
			// margin as the axis.
			return fuelPercents.length + 0.2f;
		}
	}
	
	/**
	 * Special panel to display defense effects.
	 */
	private class DefensePanel extends JPanel {
		
		/**
		 * Per-defense factor used by both curves; it is set by setDefense before the panel is
		 * shown.
		 */
		private float defense_;
		
		public DefensePanel() {
			setPreferredSize(new Dimension(300,180));
		}
		
		public void setDefense(Defense defense) {
			defense_ = defense.defense();
			repaint();
		}
		
		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			
			FontMetrics metrics = g.getFontMetrics();
			
			// The same five values label both axes: as counts of defenses on x and as coverage
			// percentages on y.
			int[] shieldPercents = new int[]{20,40,60,80,100};
			int nbNums = shieldPercents.length;
			
			String yLegend = "Num";
			// The y axis is placed right of the widest of "Num " and the percentage labels plus 3
			// pixels, so no tick label is cut off.
			int startLX = metrics.stringWidth(yLegend + " ");
			int startLY = getHeight() - lineHeight_ - DELTA_LINE_HEIGHT;
			for (int i = 0; i < nbNums; ++i) {
				int stringWidth = metrics.stringWidth(Integer.toString(shieldPercents[i])+'%') + 3;
				if (stringWidth > startLX) {
					startLX = stringWidth;
				}
			}
			int startUX = startLX;
			int startUY = lineHeight_ + DELTA_LINE_HEIGHT;
			
			// Both units keep a 0.2-unit margin after the fifth tick. With a height of 180 and a
			// line height of 14, startLY = 164 and unitHeight = 148 / 5.2 = 28.
			int unitWidth = (int) ((getWidth() - startUX)/(nbNums+0.2f));
			int unitHeight = (int) ((startLY-lineHeight_-DELTA_LINE_HEIGHT)/(nbNums+0.2f));
			
			String header = "Shield Coverage vs. Defense Quantity";
			int startH = (getWidth() - metrics.stringWidth(header))/2;
			
			g.drawString(header, startH, lineHeight_);
			// The count legend sits at the bottom-left, below the tick labels.
			g.drawString(yLegend, 0, getHeight()-DELTA_LINE_HEIGHT);
			
			String legend = "Standard";
			g.setColor(STANDARD_CURVE_COLOR);
			// The two legend entries are right-aligned, one text row apart, just above the x axis.
			g.drawString(legend, getWidth()-metrics.stringWidth(legend), startLY-lineHeight_-4);
			legend = "Smart";
			g.setColor(SMART_CURVE_COLOR);
			g.drawString(legend, getWidth()-metrics.stringWidth(legend), startLY-4);
			
			g.setColor(Color.BLACK);
			g.drawLine(startUX, startUY, startUX, startLY);
			g.drawLine(startUX, startLY, getWidth(), startLY);
			
			String number = "0";
			int width = metrics.stringWidth(number);
			g.drawString(number, startUX-width/2, startLY+lineHeight_);
			
			for (int i = 0; i < nbNums; ++i) {
				
				g.drawLine(startUX+unitWidth*(i+1), startLY-3, startUX+unitWidth*(i+1), startLY+3);
				number = Integer.toString(shieldPercents[i]);
				width = metrics.stringWidth(number);
				g.drawString(number, startUX+unitWidth*(i+1)-width/2, startLY+lineHeight_);
				
			}
			
			for (int i = 0; i < nbNums; ++i) {
				
				g.drawLine(startUX-3, startLY-(i+1)*unitHeight, startUX+3, startLY-(i+1)*unitHeight);
				number = Integer.toString(shieldPercents[i])+'%';
				width = metrics.stringWidth(number);
				g.drawString(number, startUX-3-width, startLY-(i+1)*unitHeight+ (int) (metrics.getStringBounds(number, g).getHeight()/2));
				
			}
			
			int lastX = startUX;
			int lastStandardY = startLY;
			int lastSmartY = startLY;
			
			int percentsIncrement = 5;
			
			// 100% on either axis maps to the fifth tick. A point at count i is at x = startUX +
			// 5·unitWidth·i/100, and coverage c is drawn c·5·unitHeight above the axis.
			int xPixelSpace = unitWidth*nbNums;
			int yPixelSpace = unitHeight*nbNums;
			for (int i = percentsIncrement; i <= 100; i += percentsIncrement) {
				
				int x = startUX + xPixelSpace*i/100;
				// The curves are sampled every 5 defenses from 5 to 100, giving 20 segments
				// starting at the origin.
				int standardY = startLY - (int) (yPixelSpace*standardDefense(i, defense_));
				g.setColor(STANDARD_CURVE_COLOR);
				g.drawLine(lastX, lastStandardY, x, standardY);
				lastStandardY = standardY;
				int smartY = startLY - (int) (yPixelSpace*smartDefense(i, defense_));
				g.setColor(SMART_CURVE_COLOR);
				g.drawLine(lastX, lastSmartY, x, smartY);
				lastSmartY = smartY;
				
				lastX = x;
				
			}
			
		}
		
		/**
		 * Chance that x defenses, each covering a fraction defense, cover the planet: 1-(1-d)^x.
		 * Example: d = 0.01 and x = 20 give 1 - 0.99^20 ≈ 0.18.
		 */
		private double standardDefense(int x, float defense) {
			return 1-Math.pow(1-defense,x);
		}
		
		/**
		 * Smart bombs face half the per-defense factor. With d = 0.01 and x = 20 this gives 1 -
		 * 0.995^20 ≈ 0.095, about half the standard value.
		 */
		private double smartDefense(int x, float defense) {
			return 1-Math.pow(1-defense/2,x);
		}
		
	}
	
	/**
	 * Panel showing the details of a component, switching between the text, engine, defense and hull views.
	 */
	private class DetailPanel extends JPanel {
		
		/**
		 * Shared view for every type that shows only text rows; setComponent falls back to it.
		 */
		private TextPanel textPanel_;
		
		/**
		 * Engine graph stacked vertically above the label that describes the engine's parts.
		 */
		private JPanel enginePanel_;
		private EnginePanel engineDetail_;
		private JLabel engineText_;
		
		private DefensePanel defensePanel_;
		
		/**
		 * Hull view with a "Detail" text tab and a "Hull" picture tab, used for both starbase and
		 * ship hulls.
		 */
		private JTabbedPane hullPanel_;
		private HullPanel hullImage_;
		private TextPanel hullText_;
		
		/**
		 * Panel added at the moment; setPanel compares against it to avoid removing and re-adding
		 * the same panel.
		 */
		private JComponent currentPanel_;
		
		public DetailPanel(int maxSpeed) {
			
			textPanel_ = new TextPanel();
			
			// The placeholder gives the label one line of height before any engine is set.
			engineText_ = new JLabel(HTML_BEGINNING+"&nbsp;"+HTML_END);
			engineDetail_ = new EnginePanel(maxSpeed, engineText_);
			
			float baseSize = engineText_.getFont().getSize2D();
			engineText_.setFont(engineText_.getFont().deriveFont(baseSize*0.8f));
			
			enginePanel_ = new JPanel();
			enginePanel_.setLayout(new BoxLayout(enginePanel_, BoxLayout.Y_AXIS));
			enginePanel_.add(engineDetail_);
			enginePanel_.add(engineText_);
			
			hullText_ = new TextPanel();
			hullImage_ = new HullPanel();
			
			hullPanel_ = new JTabbedPane(JTabbedPane.BOTTOM);
			hullPanel_.addTab("Detail", hullText_);
			hullPanel_.addTab("Hull", hullImage_);
			
			defensePanel_ = new DefensePanel();
			
			// All four views get the largest preferred width and the largest preferred height
			// among them. Swapping views then never changes the detail area's size or the outer
			// layout.
			JComponent[] panels = new JComponent[]{textPanel_, enginePanel_, defensePanel_, hullPanel_};
			
			int width = 0;
			int height = 0;
			for (JComponent panel : panels) {
				Dimension dim = panel.getPreferredSize();
				if (dim.width > width) {
					width = dim.width;
				}
				if (dim.height > height) {
					height = dim.height;
				}
			}
			Dimension newDim = new Dimension(width, height);
			for (JComponent panel : panels) {
				panel.setPreferredSize(newDim);
			}
			
		}
		
		/**
		 * Fills the view that fits the component's type, then shows it. Every text case goes to
		 * textPanel_ unless it picks another panel, and any type not handled throws
		 * IllegalArgumentException.
		 */
		public void setComponent(AbstractComponent component) {
			
			JComponent panel = textPanel_;
			AbstractComponent.Type type = component.type();
			
			switch (type) {
				
				case BEAM:
					
					Beam beam = (Beam) component;
					String[] legend = new String[]{"Power:", "Range:", "Initiative:"};
					String[] info = new String[]{
							Integer.toString(beam.power()),
							Integer.toString(beam.range()),
							Integer.toString(beam.initiative())};
					String footer = null;
					// Sapper and gatling beams get a footer. The gatling sweep count comes from
					// Beam.mineSweeping with the beam's power.
					if (beam.weaponType() == AbstractComponent.WeaponType.SAPPER) {
						footer = "This weapon will only damage shields.  It has no effect on armor.";
					} else {
						if (beam.weaponType() == AbstractComponent.WeaponType.GATLING) {
							footer = String.format("This weapon hits all targets in range each time it is fired.  This weapon also makes an excellent mine sweeper capable of sweeping <b>%d</b> mines per year.",
									Beam.mineSweeping(beam.power()));
						}
					}
					if (component.nbAdditionalComponents() > 0) {
						// Additional parts follow on a new line when a footer already exists;
						// otherwise they make up the whole footer.
						footer = (footer == null ? "" : footer+"<br>") + additionalParts(component);
					}
					textPanel_.setInfos(null, legend, info, footer);
					break;
				
				case ARMOR:
					// additionalParts returns an empty string when there are no parts, so the
					// footer label just shows empty html.
					textPanel_.setInfos(null, new String[]{"Armor Strength:"}, new String[]{Integer.toString(((Armor) component).armor())}, additionalParts(component));
					break;
				
				case SHIELD:
					textPanel_.setInfos(null, new String[]{"Shield Strength:"}, new String[]{Integer.toString(((Shield) component).shield())}, additionalParts(component));
					break;
				
				case ENGINE:
					Engine engine = (Engine) component;
					// The engine graph needs the engine before it is shown, because its paint
					// reads engine_ directly.
					engineDetail_.setEngine(engine);
					panel = enginePanel_;
					break;
				
				case MINING_ROBOT:
					MiningRobot miningRobot = (MiningRobot) component;
					String header;
					// A positive mining rate means a remote miner; otherwise the robot is
					// described by its terraforming power. The %% in the template prints a single
					// percent sign.
					if (miningRobot.miningRate() > 0) {
						header = String.format("This module contains robots capable of mining up to <b>%d</b>kT of each mineral (depending on concentration) from an uninhabited planet the ship is orbiting.\tThe fleet must have orders set to 'Remote Mining'.", miningRobot.miningRate());
					} else {
						header = String.format("This modified mining robot terraforms inhabited planets by <b>%d</b>%% per year.  It has a positive effect on friendly planets, a negative effect on neutral and enemy planets.",
								miningRobot.terraformingPower());
					}
					
					
					textPanel_.setInfos(header, new String[0], new String[0], additionalParts(component));
					break;
				
				case TORPEDO:
					Torpedo torpedo = (Torpedo) component;
					String[] torpedoLegend = new String[]{"Power:", "Range:", "Initiative:", "Accuracy:"};
					String[] torpedoInfo = new String[]{
							Integer.toString(torpedo.power()),
							Integer.toString(torpedo.range()),
							Integer.toString(torpedo.initiative()),
							Integer.toString((int) (torpedo.accuracy()*100f))
					};
					StringBuilder sb = new StringBuilder();
					if (torpedo.weaponType() == AbstractComponent.WeaponType.MISSILE) {
						sb.append("Capital ship missiles do twice the stated damage if the enemy ship has no remaining shields.");
					}
					if (component.nbAdditionalComponents() > 0) {
						if (sb.length() > 0) {
							sb.append("<br>");
						}
						sb.append(additionalParts(component));
					}
					textPanel_.setInfos(null, torpedoLegend, torpedoInfo, sb.toString());
					break;
				
				
				case PLANETARY_SCANNER:
				case SCANNER:
					// Both scanner types are read through PlanetaryScanner's ranges. Only ship
					// scanners carry a thieving mode, and planetary ones are treated as NONE.
					PlanetaryScanner scanner = (PlanetaryScanner) component;
					Scanner.Thieving thief = (type == AbstractComponent.Type.SCANNER ? ((Scanner) component).thieving() : Scanner.Thieving.NONE);
					// Builds two paragraphs: detection range (or same-location only when it is
					// zero), then penetrating range. With zero penetration, ship scanners get the
					// orbit note and planetary scanners an empty paragraph.
					footer = (scanner.spaceRange() == 0
							? "Enemy fleets cannot be detected by this scanner unless they are at the same location as the scanner."
							: String.format("Enemy fleets not orbiting a planet can be detected up to <b>%d</b> light years away.",
							scanner.spaceRange())) +
							"<br><br>"+
							(scanner.penetratingRange() == 0
									? (type == AbstractComponent.Type.SCANNER ? "This scanner is capable of determining a planet's environment and composition while in orbit of the planet." : "")
									: String.format("This scanner can determine a planet's basic stats from a distance up to <b>%d</b> light years.  The scanner will also spot enemy fleets attempting to hide behind planets within range.", scanner.penetratingRange()));
					// Adds a third paragraph about cargo theft for SHIP, PLANET or BOTH; NONE adds
					// nothing.
					switch (thief) {
						case SHIP:
							footer += "<br><br>This scanner is capable of penetrating the defenses of enemy fleets allowing you to steel their cargo.";
							break;
						case PLANET:
							footer += "<br><br>This scanner is capable of penetrating the defenses of enemy planets allowing you to steel their cargo.";
							break;
						case BOTH:
							footer += "<br><br>This scanner is capable of penetrating the defenses of enemy fleets and planets allowing you to steel their cargo.";
							break;
						default:
							break;
					}
					// The scanner text goes in the header slot, so it uses the plain header font
					// rather than the smaller footer font.
					textPanel_.setInfos(footer, new String[0], new String[0], additionalParts(component));
					break;
					
			
				case ELECTRICAL:
					Electrical electrical = (Electrical) component;
					List<String> legends = new LinkedList<String>();
					List<String> values = new LinkedList<String>();
					footer = null;
					// One row is added per feature that is present, so the row count varies with
					// the part.
					if (electrical.cloak() > 0) {
						legends.add("Cloak:");
						values.add("Up to "+Electrical.cloakPercent(electrical.cloak())+'%');
					}
					if (electrical.computerPower() > 0f) {
						legends.add("Torpedo accuracy:");
						// The accuracy bonus is 100 minus the factor in percent, for example 0.75
						// gives "+25%".
						values.add('+'+Integer.toString((int) (100-electrical.computerPower()*100f)) +'%');
						footer = "If an ennemy ship has jammers, the computer acts to offset their effects.";
					}
					int initiative = electrical.initiativeAdjustment();
					if (initiative != 0) {
						legends.add("Initiative");
						values.add((initiative > 0 ? "+" : "")+initiative);
					}
					if (electrical.jamming() > 0f) {
						legends.add("Chance deflecting torpedoes:");
						values.add(Integer.toString((int) (100-electrical.jamming()*100f))+'%');
						// When an electrical part has both computer power and jamming, this
						// jamming note takes the footer's place, because it is assigned later.
						footer = "Deflected torpedoes will still reduce shields (if any, by 1/8 the damage value).";
					}
					if (electrical.capacitors() > 0f) {
						legends.add("Beam weapons damage:");
						values.add('+'+Integer.toString((int) (electrical.capacitors()*100f - 100))+'%');
					}
					if (electrical.dampener() > 0) {
						legends.add("Slow all ships in combat:");
						values.add(Integer.toString(electrical.dampener())+" square of movement");
					}
					if (electrical.tachyon() > 0) {
						legends.add("Cloak of other players:");
						values.add('-'+Integer.toString((int) (100 - electrical.tachyon()*100f))+'%');
					}
					if (electrical.fuelGeneration() > 0) {
						legends.add("Fuel generation:");
						values.add(Integer.toString(electrical.fuelGeneration())+" mg per year");
					}
					// As with beams, additional parts are added to any existing footer after a
					// line break.
					if (component.nbAdditionalComponents() > 0) {
						footer = (footer == null ? "" : footer+"<br>") + additionalParts(component);
					}
					textPanel_.setInfos(null, legends.toArray(new String[0]), values.toArray(new String[0]), footer);
					break;
			
				
				case MECHANICAL:
					Mechanical mechanical = (Mechanical) component;
					header = null;
					legends = new LinkedList<String>();
					values = new LinkedList<String>();
					// For colonizing modules, the header wording depends on whether the "Alternate
					// Reality" primary trait may use the part. A jump gate header set further down
					// takes the place of either.
					if (mechanical.canColonize()) {
						header = mechanical.isAllowedForPRT("Alternate Reality")
						       ? "This module contains an empty orbital hull which can be deployed in orbit of an uninhabited planet."
						       : "This pod allows a ship to colonize a planet and will dismantle the ship upon arrival and convert it into supplies for the colonists.";
					}
					if (mechanical.cargoCapacity() > 0) {
						legends.add("Cargo capacity:");
						values.add('+'+Integer.toString(mechanical.cargoCapacity()) +" kT");
					}
					if (mechanical.fuelTank() > 0) {
						legends.add("Fuel capacity:");
						values.add('+'+Integer.toString(mechanical.fuelTank()) +" mg");
					}
					// Non-zero battle movement, positive or negative, gets a row; positive values
					// get an explicit "+".
					if (mechanical.battleMovement() != 0f) {
						legends.add("Battle speed:");
						values.add((mechanical.battleMovement() > 0f ? "+" : "")+Float.toString(mechanical.battleMovement())+" square of movement");
					}
					if (mechanical.deflection() > 0f) {
						legends.add("Reduce beam damage to ship:");
						values.add(Integer.toString((int) (100-mechanical.deflection()*100f))+'%');
					}
					if (mechanical.isJumpGate()) {
						header = "This device allows a ship to jump to planetary stargates.\t The range and weight limits are determined by the destination stargate.";
					}
					textPanel_.setInfos(header, legends.toArray(new String[0]), values.toArray(new String[0]), additionalParts(component));
					break;
				
				
				case BOMB:
					
					Bomb bomb = (Bomb) component;
					
					// Descriptions.
					
					String populationKillText = "This bomb will kill approximately <b>%3.1f%%</b> of a planet's population each year.  ";
					String minimumKillText = "If a planet has no defenses, this bomb is guaranteed to kill at least <b>%d</b> colonists.";
					String smartBombText = "Smart bombs ar not strictly additive and have no minimum kill value.  Defenses are less effective against these bombs.";
					String installationKillText = "This bomb will destroy approximately <b>%d</b> of a planet's mines, factories, and/or defenses each year.";
					String noInstallationKillText = "This bomb will not damage a planet's mines or factories.";
					
					// Values.
					
					int min = bomb.minimumKill();
					int inst = bomb.installationKill();
					
					String desc = null;
					// Standard and smart bombs describe the population kill (for example 0.025 is
					// shown as "2.5%"). Standard bombs add the minimum-kill sentence when it is
					// positive, smart bombs add their own note, and both then describe
					// installation damage.
					if (bomb.bombType() != Bomb.BombType.TERRAFORM) {
						desc = String.format(populationKillText, bomb.populationKill()*100f) +
							(bomb.bombType() == Bomb.BombType.STANDARD ? (min > 0 ? String.format(minimumKillText, bomb.minimumKill()) : "") : smartBombText);
						desc += "<br><br>"+(inst > 0 ? String.format(installationKillText, inst) : noInstallationKillText);
					} else {
						// Terraform bombs describe only their reverse-terraforming power.
						desc = String.format("This bomb does not kill colonists or destroy installations.  This bomb 'unterraforms' planets toward their original state up to <b>%d%%</b> per variable per bombing run.  Planetary defenses have no effect on this bomb.", bomb.deterraformingPower());
					}
					
					// Put everything together.
					
					textPanel_.setInfos(desc, new String[0], new String[0], additionalParts(component));
					break;
					
					
				case MINE_LAYER:
					
					MineLayer mineLayer = (MineLayer) component;
					MineFieldType minesType = mineLayer.mineFieldType();
					// Five fixed rows from the mine field type. The numbers in parentheses apply
					// to fleets with ram scoop engines, as the footer explains.
					textPanel_.setInfos(null,
							new String[]{"Mines laid per year:", "Maximum safe speed:", "Chance / l.y. of a hit:", "Dmg done to each ship:", "Min damage done to fleet:"},
							new String[]{
									Integer.toString(mineLayer.amountLaid()),
									"Warp "+minesType.safeSpeed(),
									minesType.hitOdds()*100f+"%",
									minesType.shipDamage() + " (" + minesType.ramShipDamage() + ") / engine",
									minesType.fleetDamage() + " (" + minesType.ramFleetDamage() + ")"
							},
							"Numbers in parenthesis are for fleets containing a ship with ram scoop engines.  Note that the chance of hitting a mine goes up by the % listed for EACH warp you exceed the safe speed.<br>"+
							additionalParts(component));
					break;
				
				
				case TERRAFORMING:
					
					Terraforming terraform = (Terraforming) component;
					String fullTerraform = "Allows you to modify any of a planet's three environment variables up to <b>%d%%</b> from its original value.";
					AbstractComponent.TerraformingType terraformingType = terraform.terraformingType();
					// Chooses a sentence template per terraforming type, then fills in the power
					// once. Types other than the four listed throw.
					switch (terraformingType) {
						case TOTAL: header = fullTerraform; break;
						case GRAVITY: header = "Allows you to modify a planet's Gravity by up to <b>%d%%</b> from its original value."; break;
						case TEMPERATURE: header = "Allows you to modify a planet's Temperature by up to <b>%d%%</b> from its original value."; break;
						case RADIATION: header = "Allows you to modify a planet's Radiation by up to <b>%d%%</b> from its original value."; break;
						default: throw new IllegalArgumentException("Unknown Terraforming type : "+terraform.terraformingType());
					}
					header = String.format(header, terraform.terraformingPower());
					textPanel_.setInfos(header, new String[0], new String[0], null);
					break;
				
				
				case PLANETARY:
					
					Planetary planetary = (Planetary) component;
					// The header is shown only for planetary parts that can reset a planet;
					// otherwise all labels are cleared.
					header = planetary.canResetPlanet()
							? "The process gives a planet a new birth.\tAll traces of civilization are eliminated as the planet revitalizes itself into an entirely new world."
							: null;
					textPanel_.setInfos(header, new String[0], new String[0], null);
					break;
				
				
				case BASE:
					
					panel = hullPanel_;
					BaseHull base = (BaseHull) component;
					hullImage_.setHull(base);
					int dock = base.dockCapacity();
					String dockStr = null;
					// A dock capacity of zero means no space dock; any other value means the
					// starbase can build ships.
					if (dock == 0)       { dockStr = "This starbase hull does not have a space dock and can not build ships."; }
					else                 { dockStr = "This starbase has a space dock and can build ships."; }
					hullText_.setInfos(
							dockStr,
							new String[]{dock == 0 ? " " : "Dock Capacity", "Armor Strength:", "Initiative:", "A.R. max population:"},
							new String[]{dock == 0 ? " " : (dock > 0 ? Integer.toString(dock) : "Unlimited"), Integer.toString(base.armor()), Integer.toString(base.initiativeAdjustment()), Integer.toString(base.arMaxPopulation())},
							null);
					break;
					
					
				case SHIP:
					
					panel = hullPanel_;
					ShipHull hull = (ShipHull) component;
					hullImage_.setHull(hull);
					StringBuilder builder = new StringBuilder();
					// Optional notes are added per feature. The repair rate is shown as a
					// truncated percentage, for example 0.15 is shown as "15".
					if (hull.fuelGeneration() > 0) {
						builder.append(String.format("This hull will manufacture <b>%d</b> units of fuel each year. ",hull.fuelGeneration()));
					}
					if (hull.repairRate() > 0f) {
						builder.append(String.format("Ships in the same fleet will heal <b>%d</b>%% faster. ",(int) (hull.repairRate()*100)));
					}
					// Two hull types, matched by their exact string, get a note of their own.
					if (hull.hullType().equals("Mine Layer")) {
						builder.append("This hull will double the efficiency of all mine laying pods placed in it. ");
					} else if (hull.hullType().equals("Scout")) {
						builder.append("This hull  will have a buil-in scanner if the 'Jack of All Trade' primary racial trait is selected. ");
					}
					hullText_.setInfos(null,
							new String[]{"Fuel Capacity:", "Cargo Capacity:", "Armor Strength:", "Initiative:"},
							new String[]{Integer.toString(hull.fuelCapacity())+" mg", Integer.toString(hull.cargoCapacity())+" kT", Integer.toString(hull.armor()), Integer.toString(hull.initiativeAdjustment())},
					builder.toString());
					break;
					
					
				case DEFENSE:
					
					Defense defense = (Defense) component;
					// The graph needs its defense value before the panel is shown.
					defensePanel_.setDefense(defense);
					panel = defensePanel_;
					break;
					
				
				case GATE:
					
					Gate gate = (Gate) component;
					int gateMass = gate.gateMass();
					int gateRange = gate.gateRange();
					footer = null;
					// Warnings quote five times the safe limits. Example: mass 300 and range 100
					// give "Ships up to 1500 kT might be successfully gated up to 500 light
					// years". With both limits zero there is no warning.
					if (gateMass > 0) {
						if (gateRange > 0) {
							footer = String.format(HTML_RED_COLOR+"Warning: Ships up to %d kT might be successfully gated up to %d light years, but exceeding the state limits will cause damage to the fleet.",
									5*gateMass, 5*gateRange);
						} else {
							footer = String.format(HTML_RED_COLOR+"Warning: Ships up to %d kT can be successfully gated but exceeding the state limits may cause damage to the fleet.",
									5*gateMass);
						}
					} else if (gateRange > 0) {
						footer = String.format(HTML_RED_COLOR+"Warning: Ships can be successfully gated up to %d light years, but exceeding the state limits may cause damage to the fleet.",
								5*gateRange);
					}
					// The rows show the safe limits themselves, with zero or less shown as
					// "Unlimited".
					textPanel_.setInfos("Allows fleets whitout cargo to jump to any other planet with a Stargate in a single year.",
							new String[]{"Safe hull mass:", "Safe range:"},
							new String[]{
									gateMass > 0 ? Integer.toString(gateMass)+" kT" : "Unlimited",
									gateRange > 0 ? Integer.toString(gateRange)+" light years" : "Unlimited"},
							footer);
					break;
					
				
				case MASS_DRIVER:
					
					textPanel_.setInfos("Allows planets to fling mineral packets at other planets.",
							new String[]{"Warp:"},
							new String[]{Integer.toString(((MassDriver) component).driverSpeed())},
							HTML_RED_COLOR+"Warning: The receiving planet must have a mass driver at least as capable or it will take damage."+HTML_END_RED_COLOR+"<br>"
							+ additionalParts(component));
					break;
					
				
				default: throw new IllegalArgumentException("Unknown type : "+component.type());
			
			}
			
			// Shows the chosen view; for all text types this is textPanel_, already updated above.
			setPanel(panel);
			
		}
		
		/**
		 * Swaps the single child of this panel. The hull view gets an empty border sized to the
		 * current insets, and every other view gets a lowered bevel.
		 */
		private void setPanel(JComponent panel) {
			
			// Nothing to do when the same view stays, since its contents were already updated.
			if (panel == currentPanel_) {
				return;
			}
			if (currentPanel_ != null) {
				remove(currentPanel_);
			}
			currentPanel_ = panel;
			add(currentPanel_);
			
			// Copying the insets keeps the tabbed hull view at the same inner spacing the panel
			// already has, without drawing a bevel around the tabs.
			if (panel == hullPanel_) {
				Insets insets = getInsets();
				setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
			} else {
				setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			}
			currentPanel_.repaint();
			// Adding and removing a child changes the layout, so revalidate is needed for the new
			// view to be laid out and shown.
			revalidate();
			
		}
		
	}

}
