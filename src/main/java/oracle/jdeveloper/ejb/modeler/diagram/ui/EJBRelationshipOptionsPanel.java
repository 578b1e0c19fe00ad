/*
 * Builds the options panel for EJB relationship edges on a diagram: a hint label, four tri-state
 * check boxes and an edge-type combo. Each control is bound to a key of oracle.ide.util.Namespace
 * by a transfer registered with BasePanel. The constructor creates, lays out and then localizes
 * the components, and each step needs the one before it. The nested PanelContentHandler gives the
 * generic preference handling this panel's class and the same seven keys. The Namespace class is
 * loaded on first use and kept in a static field that all instances share.
 */
package oracle.jdeveloper.ejb.modeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboIndexNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class EJBRelationshipOptionsPanel extends BasePanel {
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowRelationshipName;
  private TriStateCheckBox m_ShowStereotype;
  private TriStateCheckBox m_ShowRoleNames;
  private TriStateCheckBox m_ShowCardinality;
  private JLabel m_EdgeTypeLabel;
  private JComboBox m_EdgeType;
  private int m_testField;
  /**
   * Shared by every instance and filled the first time createComponents runs. The local variable
   * of the same name in that method shadows it, so the code reaches the field through this.
   */
  private static Class namespaceClass;

//  -----------------------------------------------------------------------

  public EJBRelationshipOptionsPanel() {
    setName("EJBRelationshipOptionsPanel");

    // This call must come first, because layoutComponents dereferences every field it fills and
    // localizeComponentsMethod is handed the finished panel.
    createComponents();
    layoutComponents();
    // If any of the three bundles cannot be applied, this throws IllegalStateException and
    // construction fails.
    localizeComponentsMethod();

    // Each of these two boxes drives two keys, as the pairs registered in createComponents show.
    m_ShowRoleNames.setEnabled(true);
    m_ShowCardinality.setEnabled(true);
  }

//  -----------------------------------------------------------------------

  private void createComponents() {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");

    m_ShowRelationshipName = new TriStateCheckBox();
    m_ShowRelationshipName.setName("ShowRelationshipName");

    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName("ShowStereotype");

    m_ShowRoleNames = new TriStateCheckBox();
    m_ShowRoleNames.setName("ShowRoleNames");

    m_ShowCardinality = new TriStateCheckBox();
    m_ShowCardinality.setName("ShowCardinality");

    m_EdgeTypeLabel = new JLabel();
    m_EdgeTypeLabel.setName("EdgeTypeLabel");

    m_EdgeType = new JComboBox();
    m_EdgeType.setName("EdgeType");
    // Swing links the label to the combo, so the label's mnemonic moves focus there and assistive
    // tools read the label as the combo's name.
    m_EdgeTypeLabel.setLabelFor(m_EdgeType);

    // Every registration repeats one lazy lookup: it reads the cached Namespace class, loads it
    // only while the cache is null, stores it, then passes it to a transfer with a key and a
    // control. Class.forName never returns null, so after the first block the later checks find
    // the cache filled.
    try {
      Class namespaceClass = this.namespaceClass;
      if (namespaceClass == null) {
        // A missing class arrives as NoClassDefFoundError, an Error that the catch (Exception)
        // below does not take, so it propagates out of the constructor.
        namespaceClass = loadClass("oracle.ide.util.Namespace");
        this.namespaceClass = namespaceClass;
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "starbordName", m_ShowRelationshipName));

      namespaceClass = this.namespaceClass;
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
        this.namespaceClass = namespaceClass;
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "portName", m_ShowStereotype));

      namespaceClass = this.namespaceClass;
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
        this.namespaceClass = namespaceClass;
      }
      // m_ShowRoleNames is registered here under srcWithershins and again below under
      // dstWithershins, so one box stands for both keys. m_ShowCardinality is paired the same way
      // with srcDeasil and dstDeasil.
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "srcWithershins", m_ShowRoleNames));

      namespaceClass = this.namespaceClass;
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
        this.namespaceClass = namespaceClass;
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "dstWithershins", m_ShowRoleNames));

      namespaceClass = this.namespaceClass;
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
        this.namespaceClass = namespaceClass;
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "srcDeasil", m_ShowCardinality));

      namespaceClass = this.namespaceClass;
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
        this.namespaceClass = namespaceClass;
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "dstDeasil", m_ShowCardinality));

      namespaceClass = this.namespaceClass;
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
        this.namespaceClass = namespaceClass;
      }
      // The combo is bound with a ComboIndexNamespaceTransfer, while the check boxes use the
      // toggle transfer.
      registerTransfer(new ComboIndexNamespaceTransfer(namespaceClass, "edgeType", m_EdgeType));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

//  -----------------------------------------------------------------------

  private void layoutComponents() {
    // All components share one inset of 2 pixels on every side.
    int i = 2;
    Insets insets = new Insets(i, i, i, i);
    LayoutBuilder builder = new LayoutBuilder();

    JComponent m_HintTextc = m_HintText;
    builder.setDefaultAnchor(18);
    // The hint gets a row of its own and passes 2 in the argument where each later component
    // passes 1. Each of the next two rows holds two check boxes side by side.
    builder.add(m_HintTextc, insets, 2, false, true);
    builder.nl();

    JComponent m_ShowRelationshipNamec = m_ShowRelationshipName;
    builder.setDefaultAnchor(18);
    builder.add(m_ShowRelationshipNamec, insets, 1, false, true);
    JComponent m_ShowStereotypec = m_ShowStereotype;
    builder.setDefaultAnchor(18);
    builder.add(m_ShowStereotypec, insets, 1, false, true);
    builder.nl();

    JComponent m_ShowRoleNamesc = m_ShowRoleNames;
    builder.setDefaultAnchor(18);
    builder.add(m_ShowRoleNamesc, insets, 1, false, true);
    JComponent m_ShowCardinalityc = m_ShowCardinality;
    builder.setDefaultAnchor(18);
    builder.add(m_ShowCardinalityc, insets, 1, false, true);
    builder.nl();

    JComponent m_EdgeTypeLabelc = m_EdgeTypeLabel;
    builder.setDefaultAnchor(18);
    // Only the label passes false as the last argument, and a horizontal gap separates it from the
    // combo.
    builder.add(m_EdgeTypeLabelc, insets, 1, false, false);
    builder.addHGap();
    JComponent m_EdgeTypec = m_EdgeType;
    builder.setDefaultAnchor(18);
    builder.add(m_EdgeTypec, insets, 1, false, true);
    builder.nl();

    // addToPanel comes last, after every row and the filler are built.
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }

//  -----------------------------------------------------------------------

  private void localizeComponentsMethod() {
    try {
      // The three bundles are applied in turn to the same panel. If one fails, its stack trace is
      // printed, the bundles after it are skipped, and an IllegalStateException naming that bundle
      // is thrown.
      new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource")).start(this);
    } catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
    }

    try {
      new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource")).start(this);
    } catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource");
    }

    try {
      new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource")).start(this);
    } catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
    }
  }

//  -----------------------------------------------------------------------

  public HintLabel getHintText() {
    // Each getter returns the component held in its field, so callers act on the panel's own
    // controls.
    return m_HintText;
  }

  public TriStateCheckBox getShowRelationshipName() {
    return m_ShowRelationshipName;
  }

  public TriStateCheckBox getShowStereotype() {
    return m_ShowStereotype;
  }

  public TriStateCheckBox getShowRoleNames() {
    return m_ShowRoleNames;
  }

  public TriStateCheckBox getShowCardinality() {
    return m_ShowCardinality;
  }

  public JLabel getEdgeTypeLabel() {
    return m_EdgeTypeLabel;
  }

  public JComboBox getEdgeType() {
    return m_EdgeType;
  }

  public static void main(String[] args) {
    // Standalone launch that shows one panel centred in a packed frame.
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new EJBRelationshipOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

//  -----------------------------------------------------------------------

  static Class loadClass(String name) {
    // Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message, so
    // callers need no throws clause.
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Connects the generic preference handling to this panel. It passes the panel class and the
   * seven keys, in the order createComponents registers them.
   */
  public static class PanelContentHandler extends GenericPanelContentHandler {
    private static Class panelClass;

    public PanelContentHandler(String parentKey) {
      // With one argument, "displayPreference" becomes the parent key, the argument becomes the
      // context key, and customizable is false.
      this("displayPreference", parentKey, false);
    }

    public PanelContentHandler(String parentKey, String contextKey) {
      // Same as the three-argument form with customizable set to false.
      this(parentKey, contextKey, false);
    }

    public PanelContentHandler(String parentKey, String contextKey, boolean customizable) {
      super(resolvePanelClass(), new String[] {"starbordName", "portName", "srcWithershins", "dstWithershins", "srcDeasil", "dstDeasil", "edgeType"}, parentKey, contextKey, customizable);
    }

    private static Class resolvePanelClass() {
      // Loads the outer panel class by its name once and keeps it for later handlers. Because the
      // lookup uses a string, renaming or moving the panel means updating this literal.
      Class panelClass = PanelContentHandler.panelClass;
      if (panelClass == null) {
        panelClass = loadClass("oracle.jdeveloper.ejb.modeler.diagram.ui.EJBRelationshipOptionsPanel");
        PanelContentHandler.panelClass = panelClass;
      }
      return panelClass;
    }

    /**
     * Nested code resolves loadClass to this copy, which converts the exception the same way the
     * outer method does.
     */
    static Class loadClass(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
  }
}
