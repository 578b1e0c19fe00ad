/*
 * Builds a panel that shows only a hint label, followed by vertical filler that takes up the
 * leftover height under it. The label's text is set from the diagram preference bundle. The
 * panel's name comes from the caller, and it registers no transfers, so it stores no settings.
 */
package oracle.bm.diagrammer.ui.shape;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JFrame;

import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class HintPagePanel extends BasePanel
{
  private HintLabel m_HintText;
  
  public HintPagePanel()
  {
    // With no name given, the panel is named with the empty string.
    this("");
  }
  
  public HintPagePanel(String name)
  {
    setName(name);
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
  }
  
  private void createComponents()
  {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    
  }

  private void layoutComponents()
  {
    final Insets zeroInsets = new Insets(2, 2, 2, 2);
    LayoutBuilder builder_HintText = new LayoutBuilder();
    builder_HintText.add(m_HintText, zeroInsets, 1, false, true);
    builder_HintText.nl();
    // The filler row sits below the hint and takes the extra vertical space.
    builder_HintText.addVFiller();
    builder_HintText.nl();
    builder_HintText.addToPanel(this);
  }


  private void localizeComponentsMethod()
  {
    // A bundle that cannot be loaded becomes an IllegalStateException, which aborts the
    // constructor.
    try {
      (new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"))).start(this); 
    } catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
    }
  }

  public HintLabel getHintText()
  {
    return m_HintText;
  }

  public static void main(final String[] args)
  {
    JFrame frm = new JFrame("Test");
    frm.getContentPane().setLayout(new BorderLayout());
    frm.getContentPane().add("Center", new HintPagePanel("HintPagePanel"));
    frm.pack();
    frm.setVisible(true);
    // Called after pack(), so the fixed 600x400 bounds at 100,100 replace the packed size.
    frm.setBounds(100, 100, 600, 400);
  }


}
