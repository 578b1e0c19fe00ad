/*
 * A dialog panel for choosing how to align shapes. It has one radio group for the horizontal edge
 * (none, left, center, right), one for the vertical edge (none, top, middle, bottom), and two
 * size-normalization check boxes. show() wraps the panel in an ObmDialog and returns the dialog's
 * result cast to AlignShapeResult. initPanel first builds the components and then binds each
 * button by name to AlignShapeResult through a ToggleButtonTransfer.
 */
package oracle.bm.diagrammer.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmDialogPanel;
import oracle.bm.dialog.transfer.ToggleButtonTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

public class AlignShapePanel extends ObmDialogPanel 
{
  // Left
  private JRadioButton    m_left;
  private JRadioButton    m_center;
  private JRadioButton    m_right;
  private JRadioButton    m_noVert;
  // Top
  private JRadioButton    m_top;
  private JRadioButton    m_middle;
  private JRadioButton    m_bottom;
  private JRadioButton    m_noHorz;

  private JLabel          m_leftLabel;
  private JLabel          m_centerLabel;
  private JLabel          m_rightLabel;
  private JLabel          m_noVertLabel;
  private JLabel          m_topLabel;
  private JLabel          m_middleLabel;
  private JLabel          m_bottomLabel;
  private JLabel          m_noHorzLabel;

  private ButtonGroup     m_vertGroup;
  private ButtonGroup     m_horzGroup;

  private JCheckBox       m_horizontal;
  private JCheckBox       m_vertical;

  protected AlignShapePanel(ResourcePicker rp) 
  {
    // The GridLayout passed here is replaced by a BorderLayout when createComponents runs.
    super("AlignShape", new GridLayout(3,4), rp);
    setName("AlignShape");
  }

  public static AlignShapeResult show(Frame frame)
  {
     ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.ShapeDialogResource"));
     ObmDialog dialog = new ObmDialog(frame);
     dialog.setResourcePicker(rp);

     AlignShapePanel p = new AlignShapePanel(rp);
     p.setTopic(rp.getString("AlignShape.helptag")); 
     dialog.setMainPanel(p);

     dialog.setResizable(true);

     // showDialog is handed a new AlignShapeResult, and its return value is cast back to that type
     // for the caller.
     return (AlignShapeResult)dialog.showDialog(new AlignShapeResult());
  }

  /**
   * Standalone launcher that shows the panel in a new Frame, prints whatever showDialog returns,
   * and ends the JVM with exit status 8.
   */
  public static void main(String[] args)
  {
     Frame frame = new Frame();
     ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.ShapeDialogResource"));
     ObmDialog dialog = new ObmDialog(frame);
     dialog.setResourcePicker(rp);

     dialog.setMainPanel(new AlignShapePanel(rp));

     dialog.setResizable(true);

     System.out.println(dialog.showDialog(new AlignShapeResult()));

     System.exit(8);
  }


  public void initPanel()
  {
     // The components must exist before any transfer is registered, because each transfer is given
     // one of the button fields.
     createComponents();
     try
     {
            // Six radio buttons and the two check boxes are bound; NoHorz and NoVert have no
            // transfer and only act by deselecting the other buttons in their group.
            registerTransfer(new ToggleButtonTransfer(AlignShapeResult.class, "Left",  m_left));
            registerTransfer(new ToggleButtonTransfer(AlignShapeResult.class, "Center", m_center));
            registerTransfer(new ToggleButtonTransfer(AlignShapeResult.class, "Right",  m_right));
            registerTransfer(new ToggleButtonTransfer(AlignShapeResult.class, "Top",    m_top));
            registerTransfer(new ToggleButtonTransfer(AlignShapeResult.class, "Middle", m_middle));
            registerTransfer(new ToggleButtonTransfer(AlignShapeResult.class, "Bottom", m_bottom));
            registerTransfer(new ToggleButtonTransfer(AlignShapeResult.class, "Vertical",m_vertical));
            registerTransfer(new ToggleButtonTransfer(AlignShapeResult.class, "Horizontal",m_horizontal));
            ResourcePicker resourcepicker = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.ShapeDialogResource"));
     }
     catch(Exception e)
     {
         // A failure while registering transfers is only printed, so the panel still shows with
         // whatever transfers succeeded before it.
         e.printStackTrace();
     }
  }

  private void createComponents()
  {
     setLayout(new BorderLayout());

     // Two side-by-side columns hold the radio groups, and the size check boxes go in a row along
     // the south edge.
     JPanel p = new JPanel(new GridLayout(1,2));
     add(p, BorderLayout.CENTER);

     // Horizontal alignment group
     m_horzGroup = new ButtonGroup();
     JPanel horz = new JPanel(new GridLayout(4,1));
     p.add(horz);
     horz.setName("VertAlign");
     horz.setBorder(new TitledBorder("!NLS"));
     m_noHorz  = addRadioButton(horz, "NoHorz", m_horzGroup);
     m_left    = addRadioButton(horz, "Left", m_horzGroup); 
     m_center  = addRadioButton(horz, "Center", m_horzGroup); 
     m_right   = addRadioButton(horz, "Right", m_horzGroup); 

     // Because the no-alignment buttons start selected, a dialog left untouched has none of the
     // bound alignment buttons set.
     m_noHorz.getModel().setSelected(true);

     // Vertical alignment group
     m_vertGroup = new ButtonGroup();
     JPanel vert = new JPanel(new GridLayout(4,1));
     p.add(vert);
     vert.setName("HorzAlign");
     vert.setBorder(new TitledBorder("!NLS"));

     m_noVert  = addRadioButton(vert, "NoVert", m_vertGroup); 
     m_top     = addRadioButton(vert, "Top", m_vertGroup); 
     m_middle  = addRadioButton(vert, "Middle", m_vertGroup); 
     m_bottom  = addRadioButton(vert, "Bottom", m_vertGroup); 

     m_noVert.getModel().setSelected(true);

     // p is reused here for the south panel; the first grid stays added at the center.
     p = new JPanel(new GridLayout(1,4));
     add(p, BorderLayout.SOUTH);
     p.setName("NormSize");
     p.setBorder(new TitledBorder("!NLS"));

     // Size normalization group
     m_vertical   = addCheckBox(p, "Vertical");
     m_horizontal = addCheckBox(p, "Horizontal");
  }

  /**
   * Each button gets an empty JLabel named name+"Label" and linked to it by setLabelFor, and both
   * sit in their own left-aligned row panel added to p. Joining group g keeps at most one button
   * of the group selected.
   */
  final  private JRadioButton addRadioButton(JPanel p, String name, ButtonGroup g)
  {
     JRadioButton b = new JRadioButton();
     JLabel l = new JLabel();
     b.setName(name);
     l.setName(name + "Label");
     l.setLabelFor(b); 
     g.add(b);

     JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
     bottom.add(b);
     bottom.add(l);
     p.add(bottom);

     return b;
  }

  /**
   * Uses the same row layout as addRadioButton but without a group, so each check box toggles
   * independently.
   */
  final private JCheckBox addCheckBox(JPanel p, String name)
  {
     JCheckBox b = new JCheckBox();
     JLabel l = new JLabel();
     b.setName(name);
     l.setName(name + "Label");
     l.setLabelFor(b); 

     JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
     bottom.add(b);
     bottom.add(l);
     p.add(bottom);
     return b;
  }

  /**
   * Focus starts on the preselected no-horizontal-alignment button.
   */
  protected Component getInitialFocusComponent()
  {
      return m_noHorz; 
  }
}
