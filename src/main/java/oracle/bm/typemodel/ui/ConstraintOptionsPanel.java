/*
 * Builds a smaller Swing options panel with a hint label and two tri-state check boxes. Each box
 * is paired with a key through a ToggleNamespaceTransfer, and the constructor keeps the create,
 * lay out, localize order. The Namespace class object is cached in this class's own static field,
 * so it is loaded apart from the classifier panel's cache. The nested PanelContentHandler passes
 * the panel class and the keys pathOfClass and stereotypeOfClass to GenericPanelContentHandler.
 */
package oracle.bm.typemodel.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JFrame;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class ConstraintOptionsPanel extends BasePanel {
  public ConstraintOptionsPanel() {
    setName("ConstraintOptionsPanel");
    // Components must exist before layoutComponents reads their fields.
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
  }

  private void createComponents() {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    m_ShowPackage = new TriStateCheckBox();
    m_ShowPackage.setName("ShowPackage");
    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName("ShowStereotype");
    try {
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "pathOfClass", m_ShowPackage));
      // This check never loads: the first block either set namespaceClass or threw
      // NoClassDefFoundError. That is an Error, so the catch below does not take it.
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "stereotypeOfClass", m_ShowStereotype));
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private void layoutComponents() {
    int i = 2;
    Insets insets = new Insets(i, i, i, i);
    LayoutBuilder builder = new LayoutBuilder();
    // Copying fields into locals changes nothing. The rows are the hint alone with 2, then package
    // and stereotype side by side with 1 each.
    HintLabel hintText = m_HintText;
    builder.setDefaultAnchor(18);
    builder.add(hintText, insets, 2, false, true);
    builder.nl();
    TriStateCheckBox checkBox = m_ShowPackage;
    builder.setDefaultAnchor(18);
    builder.add(checkBox, insets, 1, false, true);
    checkBox = m_ShowStereotype;
    builder.setDefaultAnchor(18);
    builder.add(checkBox, insets, 1, false, true);
    builder.nl();
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }

  private void localizeComponentsMethod() {
    try {
      // Any exception from loading or applying the bundle is rethrown unchecked with the bundle's
      // name, so the constructor throws.
      ResourcePicker picker = new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
      picker.start(this);
    }
    catch (Exception exception) {
      exception.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
    }
  }

  public HintLabel getHintText() {
    return m_HintText;
  }

  public TriStateCheckBox getShowPackage() {
    return m_ShowPackage;
  }

  public TriStateCheckBox getShowStereotype() {
    return m_ShowStereotype;
  }

  public static void main(String args[]) {
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new ConstraintOptionsPanel());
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

  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowPackage;
  private TriStateCheckBox m_ShowStereotype;
  private int m_testField;
  private static Class namespaceClass;

  public static class PanelContentHandler
      extends GenericPanelContentHandler {
    public PanelContentHandler(String name) {
      this("displayPreference", name, false);
    }

    public PanelContentHandler(String name, String description) {
      this(name, description, false);
    }

    public PanelContentHandler(String name, String description, boolean showContext) {
      // The key array lists the same two keys, in the same order, that createComponents registers.
      super(panelClass(),
          new String[] { "pathOfClass", "stereotypeOfClass" },
          name, description, showContext);
    }

    private static Class panelClass() {
      // Reads the static cache into a local, loads the class by name only when it is null, and
      // stores the result back.
      Class cls = constraintOptionsPanelClass;
      if (cls == null) {
        cls = loadClass("oracle.bm.typemodel.ui.ConstraintOptionsPanel");
        constraintOptionsPanelClass = cls;
      }
      return cls;
    }

    private static Class constraintOptionsPanelClass;

    static Class loadClass(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
  }
}
