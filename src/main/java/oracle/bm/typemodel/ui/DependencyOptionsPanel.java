/*
 * Builds a Swing options panel with a hint label, a tri-state check box and a labelled combo box,
 * and registers two transfers on the base panel. A ToggleNamespaceTransfer pairs the box with the
 * key starbordName, and a ComboIndexNamespaceTransfer pairs the combo with edgeType. As in the
 * sibling panels, the constructor creates, lays out and then localizes the components, but
 * localization reads two resource bundles in turn. The Namespace class object is loaded once and
 * kept in a static field. The nested PanelContentHandler passes the panel class and the same two
 * keys to GenericPanelContentHandler.
 */
package oracle.bm.typemodel.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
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

public class DependencyOptionsPanel extends BasePanel {
  public DependencyOptionsPanel() {
    setName("DependencyOptionsPanel");
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
  }

  private void createComponents() {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    m_ShowDependencyName = new TriStateCheckBox();
    m_ShowDependencyName.setName("ShowDependencyName");
    m_EdgeTypeLabel = new JLabel();
    m_EdgeTypeLabel.setName("EdgeTypeLabel");
    m_EdgeType = new JComboBox();
    m_EdgeType.setName("EdgeType");
    // setLabelFor ties the label to the combo, so the label's mnemonic moves focus to the combo
    // and accessibility tools read the label as the combo's name.
    m_EdgeTypeLabel.setLabelFor(m_EdgeType);
    try {
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "starbordName", m_ShowDependencyName));
      // Never loads: by here namespaceClass is set, or the first load already threw an Error past
      // this try.
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
      }
      registerTransfer(new ComboIndexNamespaceTransfer(namespaceClass, "edgeType", m_EdgeType));
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private void layoutComponents() {
    int i = 2;
    Insets insets = new Insets(i, i, i, i);
    LayoutBuilder builder = new LayoutBuilder();
    HintLabel hintText = m_HintText;
    builder.setDefaultAnchor(18);
    // Here the hint passes 1, and each of its three rows ends with nl(): the hint, the check box,
    // then the label and combo.
    builder.add(hintText, insets, 1, false, true);
    builder.nl();
    TriStateCheckBox checkBox = m_ShowDependencyName;
    builder.setDefaultAnchor(18);
    builder.add(checkBox, insets, 1, false, true);
    builder.nl();
    JLabel label = m_EdgeTypeLabel;
    builder.setDefaultAnchor(18);
    builder.add(label, insets, 1, false, false);
    // The horizontal gap separates the label from the combo on their shared row.
    builder.addHGap();
    JComboBox comboBox = m_EdgeType;
    builder.setDefaultAnchor(18);
    builder.add(comboBox, insets, 1, false, true);
    builder.nl();
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }

  private void localizeComponentsMethod() {
    try {
      ResourcePicker picker = new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
      picker.start(this);
    }
    catch (Exception exception) {
      exception.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
    }
    // The diagrammer bundle is applied second. If the typemodel bundle fails, the exception leaves
    // the method and this block never runs.
    try {
      ResourcePicker diagrammerPicker = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
      diagrammerPicker.start(this);
    }
    catch (Exception exception) {
      exception.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
    }
  }

  public HintLabel getHintText() {
    return m_HintText;
  }

  public TriStateCheckBox getShowDependencyName() {
    return m_ShowDependencyName;
  }

  /**
   * Return the live label and combo fields, non-null once the constructor has returned.
   */
  public JLabel getEdgeTypeLabel() {
    return m_EdgeTypeLabel;
  }

  public JComboBox getEdgeType() {
    return m_EdgeType;
  }

  public static void main(String args[]) {
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new DependencyOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private int m_testField;
  private static Class namespaceClass;
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowDependencyName;
  private JLabel m_EdgeTypeLabel;
  private JComboBox m_EdgeType;

  public static class PanelContentHandler
      extends GenericPanelContentHandler {
    public PanelContentHandler(String name) {
      this("displayPreference", name, false);
    }

    public PanelContentHandler(String name, String description) {
      this(name, description, false);
    }

    public PanelContentHandler(String name, String description, boolean showContext) {
      // The keys starbordName and edgeType are the ones createComponents registers, in the same
      // order.
      super(panelClass(),
          new String[] { "starbordName", "edgeType" },
          name, description, showContext);
    }

    private static Class panelClass() {
      // Loads the class by name only while the static cache is null, then stores it so later calls
      // skip the lookup.
      Class cls = dependencyOptionsPanelClass;
      if (cls == null) {
        cls = loadClass("oracle.bm.typemodel.ui.DependencyOptionsPanel");
        dependencyOptionsPanelClass = cls;
      }
      return cls;
    }

    private static Class dependencyOptionsPanelClass;

    static Class loadClass(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
  }
}
