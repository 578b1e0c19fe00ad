/*
 * Builds a small Swing panel with two check boxes, for showing a class's package path and its
 * stereotype, and binds each box to a preference key. The constructor creates and binds the
 * widgets, lays them out and then localizes them. The nested PanelContentHandler gives
 * GenericPanelContentHandler this panel's class and the same two keys.
 */
package oracle.bm.jcm.ui;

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

/**
 * Panel editing the package and stereotype display preferences of a diagram.
 */
public class PackageOptionsPanel extends BasePanel {
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowPackage;
  private TriStateCheckBox m_ShowStereotype;
  private int m_testField;
  // lazily looked up oracle.ide.util.Namespace class
  private static java.lang.Class namespaceClass;
  /**
   * layoutComponents reads the fields that createComponents assigns, so createComponents must run
   * first. Localization runs last, after both boxes are in the panel.
   */
  public PackageOptionsPanel() {
    super();
    this.setName("PackageOptionsPanel");
    this.createComponents();
    this.layoutComponents();
    this.localizeComponentsMethod();
  }
  private void createComponents() {
    this.m_HintText = new HintLabel();
    this.m_HintText.setName("HintText");
    this.m_ShowPackage = new TriStateCheckBox();
    this.m_ShowPackage.setName("ShowPackage");
    this.m_ShowStereotype = new TriStateCheckBox();
    this.m_ShowStereotype.setName("ShowStereotype");
    // Both registrations share one try, so an exception from the first is printed and the second
    // is skipped. A missing Namespace class raises NoClassDefFoundError, which this catch does not
    // take.
    try {
  this.registerTransfer(new ToggleNamespaceTransfer(namespaceClass == null ? (namespaceClass = PackageOptionsPanel.findClass("oracle.ide.util.Namespace")) : namespaceClass, "pathOfClass", this.m_ShowPackage));
  this.registerTransfer(new ToggleNamespaceTransfer(namespaceClass == null ? (namespaceClass = PackageOptionsPanel.findClass("oracle.ide.util.Namespace")) : namespaceClass, "stereotypeOfClass", this.m_ShowStereotype));
}
    catch (Exception e) {
  e.printStackTrace();
}
  }
  private void layoutComponents() {
    // The hint spans both columns of the first row. The two check boxes take one column each on
    // the second row because no nl() separates them.
    Insets insets = new Insets(2, 2, 2, 2);
    LayoutBuilder builder = new LayoutBuilder();
    builder.setDefaultAnchor(18);
    builder.add(this.m_HintText, insets, 2, false, true);

    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(this.m_ShowPackage, insets, 1, false, true);

    builder.setDefaultAnchor(18);
    builder.add(this.m_ShowStereotype, insets, 1, false, true);

    builder.nl();
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }
  private void localizeComponentsMethod() {
    try {
      // This panel loads the typemodel DiagramPrefResource bundle, not the jcm bundle the other
      // option panels use. Any failure is printed and rethrown as IllegalStateException.
      final ResourcePicker picker = new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
      picker.start(this);
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
    }
  }
  /**
   * These accessors return the panel's own component instances.
   */
  public HintLabel getHintText() {
    return this.m_HintText;
  }
  public TriStateCheckBox getShowPackage() {
    return this.m_ShowPackage;
  }
  public TriStateCheckBox getShowStereotype() {
    return this.m_ShowStereotype;
  }
  /**
   * This entry point shows a new panel, packed into a frame titled Test, outside any host.
   */
  public static void main(String[] args) {
    final JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(BorderLayout.CENTER, new PackageOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can be
   * written inline inside the constructor arguments.
   */
  static java.lang.Class findClass(final String className) {
    try {
      return java.lang.Class.forName(className);
    }
    catch (final ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


  /**
   * Passes this panel's class and the keys pathOfClass and stereotypeOfClass, in the same order as
   * the transfers, to GenericPanelContentHandler.
   */
  public static class PanelContentHandler extends GenericPanelContentHandler {
    private static java.lang.Class panelClass;
    /**
     * The category defaults to displayPreference and global defaults to false.
     */
    public PanelContentHandler(final String key) {
      this("displayPreference", key, false);
    }
    public PanelContentHandler(final String category, final String key) {
      this(category, key, false);
    }
    public PanelContentHandler(final String category, final String key, final boolean global) {
      super(loadPanelClass(), new String[] { "pathOfClass", "stereotypeOfClass", }, category, key, global);
    }
    /**
     * Loads and caches the enclosing panel class on the first call and returns the cached Class
     * after that.
     */
    private static java.lang.Class loadPanelClass() {
      return PanelContentHandler.panelClass == null ? (PanelContentHandler.panelClass = PanelContentHandler.findClass("oracle.bm.jcm.ui.PackageOptionsPanel")) : PanelContentHandler.panelClass;
    }
    static java.lang.Class findClass(final String className) {
      try {
        return java.lang.Class.forName(className);
      } catch (final ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
  }
}
