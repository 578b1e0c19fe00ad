/*
 * Builds a panel for edge display settings that can stand for several selected edges at once: a
 * tri-state stereotype toggle and an edge-type combo. Transfers registered at creation bind each
 * control to one namespace attribute, "stereotypeOfClass" and "edgeType". The nested handler names
 * these same two keys, so the handler and the panel's transfers refer to the same attributes. As
 * in the other panels, the constructor creates components, then lays them out, then localizes
 * them.
 */
package oracle.bm.diagrammer.ui.shape;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class MultiEdgeDisplayOptionsPanel extends BasePanel
{
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowStereotype;
  private JLabel m_EdgeTypeLabel;
  private JComboBox m_EdgeType;

  public MultiEdgeDisplayOptionsPanel()
  {
    setName("MultiEdgeDisplayOptionsPanel");
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
    
  }

  private void createComponents()
  {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName("ShowStereotype");
    m_EdgeTypeLabel = new JLabel();
    m_EdgeTypeLabel.setName("EdgeTypeLabel"); 
    m_EdgeType = new JComboBox();
    m_EdgeType.setName("EdgeType");
    // Links the label to the combo, so Swing treats the label as the combo's caption, including
    // any mnemonic it carries.
    m_EdgeTypeLabel.setLabelFor(m_EdgeType);
    try {
      // The class is loaded once and cached in namespaceClass, and both transfers share it. If the
      // first registration throws an Exception, the second is skipped and the stack trace is only
      // printed.
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass == null?(namespaceClass = loadClass("oracle.ide.util.Namespace")):namespaceClass, "stereotypeOfClass", m_ShowStereotype));
      registerTransfer(new ComboIndexNamespaceTransferWithZeroDefault(namespaceClass == null?(namespaceClass = loadClass("oracle.ide.util.Namespace")):namespaceClass, "edgeType", m_EdgeType));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void layoutComponents()
  {
    final Insets zeroInsets = new Insets(2, 2, 2, 2);
    LayoutBuilder builder_HintText = new LayoutBuilder();
    builder_HintText.setDefaultAnchor(18);
    // The hint passes 2 where the other cells pass 1. The edge-type row is the only row with two
    // cells, the label and then the combo.
    builder_HintText.add(m_HintText, zeroInsets, 2, false, true);
    builder_HintText.nl();
    builder_HintText.setDefaultAnchor(18);
    builder_HintText.add(m_ShowStereotype, zeroInsets, 1, false, true);
    builder_HintText.nl();
    builder_HintText.setDefaultAnchor(18);
    builder_HintText.add(m_EdgeTypeLabel, zeroInsets, 1, false, false);
    // Puts a horizontal gap between the label and the combo on the same row.
    builder_HintText.addHGap();
    builder_HintText.setDefaultAnchor(18);
    builder_HintText.add(m_EdgeType, zeroInsets, 1, false, true);
    builder_HintText.nl();
    // The filler row under the controls takes the leftover height.
    builder_HintText.addVFiller();
    builder_HintText.nl();
    builder_HintText.addToPanel(this);
  }


  private void localizeComponentsMethod()
  {
    // A missing bundle is rethrown as IllegalStateException, so the panel is never handed out
    // unlocalized.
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

  public TriStateCheckBox getShowStereotype()
  {
    return m_ShowStereotype;
  }

  public JLabel getEdgeTypeLabel()
  {
    return m_EdgeTypeLabel;
  }

  public JComboBox getEdgeType()
  {
    return m_EdgeType;
  }


  public static void main(final String[] args)
  {
    JFrame frm = new JFrame("Test");
    frm.getContentPane().setLayout(new BorderLayout());
    frm.getContentPane().add("Center", new MultiEdgeDisplayOptionsPanel());
    frm.pack();
    frm.setVisible(true);
  }

  private static Class namespaceClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  /**
   * Gives the generic handler this panel's class and the attribute keys the panel edits.
   */
  public static class PanelContentHandler extends GenericPanelContentHandler
  {
    public PanelContentHandler(String namespace)
    {
      // The namespace is fixed to "displayPreference", and the single argument becomes the title,
      // because it fills the second slot of the three-argument constructor.
      this("displayPreference", namespace, false);
    }

    public PanelContentHandler(String namespace, String title)
    {
      this(namespace, title, false);
    }

    public PanelContentHandler(String namespace, String title, boolean isMulti)
    {
      // The panel class is looked up by its full name and cached in the static field below. The
      // key array must stay in step with the attributes the panel's transfers register.
      super(multiEdgeDisplayOptionsPanelClass == null?(multiEdgeDisplayOptionsPanelClass = loadClass("oracle.bm.diagrammer.ui.shape.MultiEdgeDisplayOptionsPanel")):multiEdgeDisplayOptionsPanelClass, new String[]{"stereotypeOfClass", "edgeType"}, namespace, title, isMulti);
    }

    private static Class multiEdgeDisplayOptionsPanelClass;

    /**
     * Same lookup as the outer loadClass; a missing class becomes NoClassDefFoundError.
     */
    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException localClassNotFoundException) {
        throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
      }
    }

  }

}
