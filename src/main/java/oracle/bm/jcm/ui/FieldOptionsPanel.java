/*
 * Builds a Swing panel of controls for attribute display preferences and binds each control to a
 * named preference key. The constructor creates the widgets, registers one namespace transfer per
 * key, places them in a column grid and then localizes them from a resource bundle. The nested
 * PanelContentHandler gives GenericPanelContentHandler this panel's class and the same five keys.
 * The Namespace class is looked up by name on first use and kept in a static field that every
 * instance shares.
 */
package oracle.bm.jcm.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboSelectionNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.TextComponentNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.MultiCapableTextField;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * Panel editing the attribute display preferences of a diagram.
 */
public class FieldOptionsPanel extends BasePanel {
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowVisibility;
  private TriStateCheckBox m_ShowAttributeType;
  private TriStateCheckBox m_ShowStaticAttributes;
  private JLabel m_FilterByVisbilityLabel;
  private JComboBox m_FilterByVisbility;
  private JLabel m_FilterByTextLabel;
  private MultiCapableTextField m_FilterByText;
  private int m_testField;
  // lazily looked up oracle.ide.util.Namespace class
  private static java.lang.Class namespaceClass;
  /**
   * The order matters. layoutComponents reads every field that createComponents assigns, so
   * swapping the two calls would pass null components to the builder. Localization runs last,
   * after every child is in the panel. If the resource bundle cannot be loaded, this constructor
   * throws IllegalStateException.
   */
  public FieldOptionsPanel() {
    super();
    this.setName("FieldOptionsPanel");
    this.createComponents();
    this.layoutComponents();
    this.localizeComponentsMethod();
  }
  private void createComponents() {
    this.m_HintText = new HintLabel();
    this.m_HintText.setName("HintText");
    this.m_ShowVisibility = new TriStateCheckBox();
    this.m_ShowVisibility.setName("ShowVisibility");
    this.m_ShowAttributeType = new TriStateCheckBox();
    this.m_ShowAttributeType.setName("ShowAttributeType");
    this.m_ShowStaticAttributes = new TriStateCheckBox();
    this.m_ShowStaticAttributes.setName("ShowStaticAttributes");
    // The labels are created with no text. localizeComponentsMethod is the only step shown here
    // that can fill them.
    this.m_FilterByVisbilityLabel = new JLabel();
    this.m_FilterByVisbilityLabel.setName("FilterByVisbilityLabel");
    this.m_FilterByVisbility = new JComboBox();
    this.m_FilterByVisbility.setName("FilterByVisbility");
    this.m_FilterByTextLabel = new JLabel();
    this.m_FilterByTextLabel.setName("FilterByTextLabel");
    this.m_FilterByText = new MultiCapableTextField();
    this.m_FilterByText.setName("FilterByText");
    // The first ternary resolves the Namespace class and caches it in the static field, and the
    // other four reuse it. All five registrations share one try, so an exception from any of them
    // is printed and the rest are skipped. A missing class raises NoClassDefFoundError, which is
    // an Error rather than an Exception, so the catch below does not take it and it leaves the
    // constructor.
    try {
  this.registerTransfer(new ToggleNamespaceTransfer(namespaceClass == null ? (namespaceClass = FieldOptionsPanel.findClass("oracle.ide.util.Namespace")) : namespaceClass, "attributeShowVisibility", this.m_ShowVisibility));
  this.registerTransfer(new ToggleNamespaceTransfer(namespaceClass == null ? (namespaceClass = FieldOptionsPanel.findClass("oracle.ide.util.Namespace")) : namespaceClass, "attributeShowType", this.m_ShowAttributeType));
  this.registerTransfer(new ToggleNamespaceTransfer(namespaceClass == null ? (namespaceClass = FieldOptionsPanel.findClass("oracle.ide.util.Namespace")) : namespaceClass, "attributeShowStatic", this.m_ShowStaticAttributes));
  this.registerTransfer(new ComboSelectionNamespaceTransfer(namespaceClass == null ? (namespaceClass = FieldOptionsPanel.findClass("oracle.ide.util.Namespace")) : namespaceClass, "attributeFilterVisibility", this.m_FilterByVisbility));
  this.registerTransfer(new TextComponentNamespaceTransfer(namespaceClass == null ? (namespaceClass = FieldOptionsPanel.findClass("oracle.ide.util.Namespace")) : namespaceClass, "attributeFilterName", this.m_FilterByText));
}
    catch (Exception e) {
  e.printStackTrace();
}
  }
  private void layoutComponents() {
    // One Insets object, 2 on every side, is shared by every add. Each row ends with nl(). The
    // third argument of add is 2 for a component alone on its row and 1 for the two check boxes
    // that share the second row.
    Insets insets = new Insets(2, 2, 2, 2);
    LayoutBuilder builder = new LayoutBuilder();
    builder.setDefaultAnchor(18);
    builder.add(this.m_HintText, insets, 2, false, true);

    builder.nl();
    builder.setDefaultAnchor(18);
    // There is no nl() between this add and the next, so the visibility and attribute-type boxes
    // sit on the same row.
    builder.add(this.m_ShowVisibility, insets, 1, false, true);

    builder.setDefaultAnchor(18);
    builder.add(this.m_ShowAttributeType, insets, 1, false, true);

    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(this.m_ShowStaticAttributes, insets, 2, false, true);

    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(this.m_FilterByVisbilityLabel, insets, 2, false, true);

    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(this.m_FilterByVisbility, insets, 2, false, true);

    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(this.m_FilterByTextLabel, insets, 2, false, true);

    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(this.m_FilterByText, insets, 2, false, true);

    builder.nl();
    // A vertical filler gets its own row below the last control before addToPanel installs the
    // grid into this panel.
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }
  private void localizeComponentsMethod() {
    try {
      // The bundle is fetched by name and the picker runs over this whole panel. Any exception,
      // including a missing bundle, is printed and rethrown as IllegalStateException, so
      // construction fails.
      final ResourcePicker picker = new ResourcePicker(BundleLoader.getBundle("oracle.bm.jcm.res.DiagramPrefResource"));
      picker.start(this);
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.jcm.res.DiagramPrefResource");
    }
  }
  /**
   * These accessors return the panel's own component instances, so any change a caller makes shows
   * up in this panel.
   */
  public HintLabel getHintText() {
    return this.m_HintText;
  }
  public TriStateCheckBox getShowVisibility() {
    return this.m_ShowVisibility;
  }
  public TriStateCheckBox getShowAttributeType() {
    return this.m_ShowAttributeType;
  }
  public TriStateCheckBox getShowStaticAttributes() {
    return this.m_ShowStaticAttributes;
  }
  public JLabel getFilterByVisbilityLabel() {
    return this.m_FilterByVisbilityLabel;
  }
  public JComboBox getFilterByVisbility() {
    return this.m_FilterByVisbility;
  }
  public JLabel getFilterByTextLabel() {
    return this.m_FilterByTextLabel;
  }
  public MultiCapableTextField getFilterByText() {
    return this.m_FilterByText;
  }
  /**
   * This entry point shows a new panel, packed into a frame titled Test, outside any host.
   */
  public static void main(String[] args) {
    final JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(BorderLayout.CENTER, new FieldOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can be
   * written inline as an expression inside the constructor arguments.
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
   * Passes this panel's class and the five keys bound in createComponents, in the same order, to
   * GenericPanelContentHandler.
   */
  public static class PanelContentHandler extends GenericPanelContentHandler {
    private static java.lang.Class panelClass;
    /**
     * The category defaults to displayPreference and global defaults to false.
     */
    public PanelContentHandler(final String key) {
      this("displayPreference", key, false);
    }
    /**
     * global defaults to false.
     */
    public PanelContentHandler(final String category, final String key) {
      this(category, key, false);
    }
    public PanelContentHandler(final String category, final String key, final boolean global) {
      super(loadPanelClass(), new String[] { "attributeShowVisibility", "attributeShowType", "attributeShowStatic", "attributeFilterVisibility", "attributeFilterName", }, category, key, global);
    }
    /**
     * On the first call this loads the enclosing panel class by name and caches it in panelClass.
     * Later calls return the cached Class.
     */
    private static java.lang.Class loadPanelClass() {
      return PanelContentHandler.panelClass == null ? (PanelContentHandler.panelClass = PanelContentHandler.findClass("oracle.bm.jcm.ui.FieldOptionsPanel")) : PanelContentHandler.panelClass;
    }
    /**
     * Does the same conversion as the outer findClass, so that name is resolvable here too.
     */
    static java.lang.Class findClass(final String className) {
      try {
        return java.lang.Class.forName(className);
      } catch (final ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
  }
}
