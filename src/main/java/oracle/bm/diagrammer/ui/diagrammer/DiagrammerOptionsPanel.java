package oracle.bm.diagrammer.ui.diagrammer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboIndexNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.NumericSpinBoxNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;
import oracle.javatools.util.SwingUtils;

/**
 * DiagrammerOptionsPanel
 * This is class contains our swing components. It tries to limit its scope
 * to display and localization.
 */


public class DiagrammerOptionsPanel extends BasePanel {

  // attributes
  private TriStateCheckBox m_ShowPageBorders;
  private TriStateCheckBox m_ShowGrid;
  private TriStateCheckBox m_EnableGrid;
  private JLabel m_GridSizeLabel;
  private NumericSpinBox m_GridSize;
  private JLabel m_MaxEntriesShownInListLabel;
  private NumericSpinBox m_MaxEntriesShownInList;
  private JLabel m_MaxWidthLabel;
  private NumericSpinBox m_MaxWidth;
  private JLabel m_DiagramLayoutStyleLabel;
  private JComboBox m_DiagramLayoutStyle;
  private JLabel m_ContainerLayoutStyleLabel;
  private JComboBox m_ContainerLayoutStyle;
  private JLabel m_LayoutDistanceLabel;
  private NumericSpinBox m_LayoutDistance;
  private JLabel m_OrientationLabel;
  private JComboBox m_Orientation;
  private TriStateCheckBox m_AntialiasText;
  private int m_testField;

  private static Class namespaceClass;

  /**
   * Order matters here. The three setup calls run before any limits are set, and the limit calls
   * below dereference fields that only createComponents assigns.
   */
  public DiagrammerOptionsPanel() {
    
    this.setName("DiagrammerOptionsPanel");
    // This must run first, because layoutComponents, localizeComponentsMethod and the setters
    // below all use the fields it creates. Moving it later gives a NullPointerException.
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
            
    // Allowed ranges: grid size 1..100, list entries 2..100, node width 0 (no maximum)..1000,
    // layout distance 10..300.
    m_GridSize.setMaximum(100);
    m_GridSize.setMinimum(1);
    m_GridSize.setEnabled(true);
    m_GridSizeLabel.setEnabled(true);
      
    m_MaxEntriesShownInList.setMaximum(100);
    m_MaxEntriesShownInList.setMinimum(2);
    m_MaxEntriesShownInList.setEnabled(true);
    
    m_MaxWidth.setMaximum(1000);
    m_MaxWidth.setMinimum(0);
    m_MaxWidth.setEnabled(true);
    m_MaxWidthLabel.setEnabled(true);
    
    m_LayoutDistance.setMaximum(300);
    m_LayoutDistance.setMinimum(10);
    m_LayoutDistance.setEnabled(true);
    m_LayoutDistanceLabel.setEnabled(true);
    
    // When text antialiasing is already in use, the user cannot toggle this box. Its transfer is
    // still registered, so it is loaded and stored like the others.
    if (SwingUtils.useTextAntialiasing())
      m_AntialiasText.setEnabled(false);
    
  }
  
  /**
   * Create all our components and set their names.
   */
  private void createComponents() {

    // Each component gets a fixed name before localizeComponentsMethod passes this panel to the
    // ResourcePicker.
    m_ShowPageBorders = new TriStateCheckBox();
    m_ShowPageBorders.setName("ShowPageBorders");
    m_ShowGrid = new TriStateCheckBox();
    m_ShowGrid.setName("ShowGrid");
    m_EnableGrid = new TriStateCheckBox();
    m_EnableGrid.setName("EnableGrid");
    m_GridSizeLabel = new JLabel();
    m_GridSizeLabel.setName("GridSizeLabel");
    m_GridSize = new NumericSpinBox();
    m_GridSize.setName("GridSize");
    m_MaxEntriesShownInListLabel = new JLabel();
    m_MaxEntriesShownInListLabel.setName("MaxEntriesShownInListLabel");
    m_MaxEntriesShownInList = new NumericSpinBox();
    m_MaxEntriesShownInList.setName("MaxEntriesShownInList");
    m_MaxWidthLabel = new JLabel();
    m_MaxWidthLabel.setName("MaxWidthLabel");
    m_MaxWidth = new NumericSpinBox();
    m_MaxWidth.setName("MaxWidth");
    m_DiagramLayoutStyleLabel = new JLabel();
    m_DiagramLayoutStyleLabel.setName("DiagramLayoutStyleLabel");
    m_DiagramLayoutStyle = new JComboBox();
    m_DiagramLayoutStyle.setName("DiagramLayoutStyle");
    m_ContainerLayoutStyleLabel = new JLabel();
    m_ContainerLayoutStyleLabel.setName("ContainerLayoutStyleLabel");
    m_ContainerLayoutStyle = new JComboBox();
    m_ContainerLayoutStyle.setName("ContainerLayoutStyle");
    m_LayoutDistanceLabel = new JLabel();
    m_LayoutDistanceLabel.setName("LayoutDistanceLabel");
    m_LayoutDistance = new NumericSpinBox();
    m_LayoutDistance.setName("LayoutDistance");
    m_OrientationLabel = new JLabel();
    m_OrientationLabel.setName("OrientationLabel");
    m_Orientation = new JComboBox();
    m_Orientation.setName("Orientation");
    m_AntialiasText = new TriStateCheckBox();
    m_AntialiasText.setName("AntialiasText");

    m_GridSizeLabel.setLabelFor(m_GridSize);
    m_MaxEntriesShownInListLabel.setLabelFor(m_MaxEntriesShownInList);
    m_MaxWidthLabel.setLabelFor(m_MaxWidth);
    m_DiagramLayoutStyleLabel.setLabelFor(m_DiagramLayoutStyle);
    m_ContainerLayoutStyleLabel.setLabelFor(m_ContainerLayoutStyle);
    m_LayoutDistanceLabel.setLabelFor(m_LayoutDistance);
    m_OrientationLabel.setLabelFor(m_Orientation);

    // Set up adaptors
    try {
      // Each transfer binds one component to a key on the Namespace class. The eleven keys must
      // stay in step with the key list in PanelContentHandler. The key "showPageBreaks" feeds
      // m_ShowPageBorders, so the key and field names differ on purpose. Combo boxes are bound
      // through ComboIndexNamespaceTransfer, so reordering their items shifts what a stored value
      // selects.
      registerTransfer(new ToggleNamespaceTransfer(loadNamespaceClass(), "showPageBreaks", m_ShowPageBorders));
      registerTransfer(new ToggleNamespaceTransfer(loadNamespaceClass(), "showGrid", m_ShowGrid));
      registerTransfer(new ToggleNamespaceTransfer(loadNamespaceClass(), "enableGrid", m_EnableGrid));
      registerTransfer(new NumericSpinBoxNamespaceTransfer(loadNamespaceClass(), "gridSpacing", m_GridSize));
      registerTransfer(new NumericSpinBoxNamespaceTransfer(loadNamespaceClass(), "maxEntriesShownInList", m_MaxEntriesShownInList));
      registerTransfer(new NumericSpinBoxNamespaceTransfer(loadNamespaceClass(), "maxWidth", m_MaxWidth));
      registerTransfer(new ComboIndexNamespaceTransfer(loadNamespaceClass(), "layoutStyle", m_DiagramLayoutStyle));
      registerTransfer(new ComboIndexNamespaceTransfer(loadNamespaceClass(), "containerLayoutStyle", m_ContainerLayoutStyle));
      registerTransfer(new NumericSpinBoxNamespaceTransfer(loadNamespaceClass(), "layoutDistance", m_LayoutDistance));
      registerTransfer(new ComboIndexNamespaceTransfer(loadNamespaceClass(), "paperOrientation", m_Orientation));
      registerTransfer(new ToggleNamespaceTransfer(loadNamespaceClass(), "antialiasText", m_AntialiasText));
    } catch (Exception _ex) {
      _ex.printStackTrace();
    }
    
  }

  /**
   * Loads the namespace class once and caches it.
   */
  private static Class loadNamespaceClass() {
    Class class1 = namespaceClass;
    if (namespaceClass == null) {
      // If the class is absent this throws NoClassDefFoundError. That is an Error, so the catch
      // (Exception) around the registrations does not stop it.
      class1 = classForName("oracle.ide.util.Namespace");
      namespaceClass = class1;
    }
    return class1;
  }

  /**
   * Layout all our components.
   */
  private void layoutComponents() {
    // Every cell gets a 2-pixel inset on each side, so neighbouring controls sit at least 4 pixels
    // apart, plus any horizontal gap.
    int margin = 2;
    Insets insets = new Insets(margin, margin, margin, margin);
    LayoutBuilder lb = new LayoutBuilder();

    // Each row is built as label, horizontal gap, control, then nl(). The anchor is set again
    // before every add.
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_ShowPageBorders, insets, 1, false, false);
    lb.nl();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_ShowGrid, insets, 1, false, false);
    lb.addHGap();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_EnableGrid, insets, 1, false, true);
    lb.nl();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_GridSizeLabel, insets, 1, false, false);
    lb.addHGap();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_GridSize, insets, 1, false, false);
    lb.nl();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_MaxEntriesShownInListLabel, insets, 1, false, false);
    lb.addHGap();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_MaxEntriesShownInList, insets, 1, false, false);
    lb.nl();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_MaxWidthLabel, insets, 1, false, false);
    lb.addHGap();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_MaxWidth, insets, 1, false, false);
    lb.nl();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_DiagramLayoutStyleLabel, insets, 1, false, false);
    lb.addHGap();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_DiagramLayoutStyle, insets, 1, false, true);
    lb.nl();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_ContainerLayoutStyleLabel, insets, 1, false, false);
    lb.addHGap();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_ContainerLayoutStyle, insets, 1, false, true);
    lb.nl();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_LayoutDistanceLabel, insets, 1, false, false);
    lb.addHGap();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_LayoutDistance, insets, 1, false, false);
    lb.nl();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_OrientationLabel, insets, 1, false, false);
    lb.addHGap();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_Orientation, insets, 1, false, true);
    lb.nl();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    lb.add(m_AntialiasText, insets, 1, false, true);
    lb.nl();
    // The vertical filler takes up the leftover height.
    lb.addVFiller();
    lb.nl();

    lb.addToPanel(this);
  }

  /**
   * Localize display properties: text labels, tooltips, etc.
   */
  private void localizeComponentsMethod() {
    // A missing bundle is fatal, unlike a transfer failure. The exception is printed and then
    // rethrown as IllegalStateException, so the constructor fails.
    try {
      ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
      rp.start(this);
    } catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
    }
  }

  /**
   * For each diagram, should page borders be shown?
   */
  public TriStateCheckBox getShowPageBorders() {
    return m_ShowPageBorders;
  }

  /**
   * For each diagram, should grid be shown?
   */
  public TriStateCheckBox getShowGrid() {
    return m_ShowGrid;
  }

  /**
   * For each diagram, should grid be enabled?
   */
  public TriStateCheckBox getEnableGrid() {
    return m_EnableGrid;
  }

  /**
   * The dimension in pixels of the grid cell
   */
  public JLabel getGridSizeLabel() {
    return m_GridSizeLabel;
  }

  /**
   * The dimension in pixels of the grid cell
   */
  public NumericSpinBox getGridSize() {
    return m_GridSize;
  }

  /**
   * For each diagram, what is the default maximum entries shown in lists?
   */
  public JLabel getMaxEntriesShownInListLabel() {
    return m_MaxEntriesShownInListLabel;
  }

  /**
   * For each diagram, what is the default maximum entries shown in lists?
   */
  public NumericSpinBox getMaxEntriesShownInList() {
    return m_MaxEntriesShownInList;
  }

  /**
   * For each diagram, what is the maximum width of a node?
   */
  public JLabel getMaxWidthLabel() {
    return m_MaxWidthLabel;
  }

  /**
   * For each diagram, what is the maximum width of a node?
   */
  public NumericSpinBox getMaxWidth() {
    return m_MaxWidth;
  }

  /**
   * For each diagram, what is the default layout style?
   */
  public JLabel getDiagramLayoutStyleLabel() {
    return m_DiagramLayoutStyleLabel;
  }

  /**
   * For each diagram, what is the default layout style?
   */
  public JComboBox getDiagramLayoutStyle() {
    return m_DiagramLayoutStyle;
  }

  /**
   * For each diagram, what is the default layout style when laying out containers?
   */
  public JLabel getContainerLayoutStyleLabel() {
    return m_ContainerLayoutStyleLabel;
  }

  /**
   * For each diagram, what is the default layout style when laying out containers?
   */
  public JComboBox getContainerLayoutStyle() {
    return m_ContainerLayoutStyle;
  }

  /**
   * For each diagram, the layout distance
   */
  public JLabel getLayoutDistanceLabel() {
    return m_LayoutDistanceLabel;
  }

  /**
   * For each diagram, the layout distance
   */
  public NumericSpinBox getLayoutDistance() {
    return m_LayoutDistance;
  }

  /**
   * For each diagram, the paper orientation
   */
  public JLabel getOrientationLabel() {
    return m_OrientationLabel;
  }

  /**
   * For each diagram, the paper orientation
   */
  public JComboBox getOrientation() {
    return m_Orientation;
  }

  /**
   * For each diagram, should text be anti-aliased?
   */
  public TriStateCheckBox getAntialiasText() {
    return m_AntialiasText;
  }
  
  /**
   * Main method for testing purposes
   */
  public static void main(String args[]) {
    JFrame f = new JFrame("Test");
    f.getContentPane().setLayout(new BorderLayout());
    f.getContentPane().add("Center", new DiagrammerOptionsPanel());
    f.pack();
    f.setVisible(true);
  }

  /**
   * This turns the checked ClassNotFoundException into NoClassDefFoundError. Callers then need no
   * throws clause, and catch (Exception) blocks let it pass.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  /**
   * A DiagrammerOptionsPanel content handler.
   */
  public static class PanelContentHandler extends GenericPanelContentHandler {

    /**
     *
     * @param diagramType to identify the diagram for which this panels holds
     *        preferences
     */
    public PanelContentHandler(String diagramType) {
      // The category defaults to "displayPreference" and the handler is not global.
      this("displayPreference", diagramType, false /*- isGlobal */);
    }

    /**
     *
     * @param category for which this panel handles preferences
     * @param diagramType to identify the diagram for which this panels holds
     *        preferences
     */
    public PanelContentHandler(String category, String diagramType) {
      // The handler is not global.
      this(category, diagramType, false /*- isGlobal */);
    }

    
    /**
     *
     * @param category for which this panel handles preferences
     * @param diagramType to identify the diagram for which this panels holds
     *        preferences
     * @param isGlobal passed on to the generic content handler
     */
    public PanelContentHandler(String category, String diagramType, boolean isGlobal) {
      // These keys must match the eleven keys registered in createComponents, spelling included.
      super(loadPanelClass(),
            new String[]{"showPageBreaks", "showGrid",
         "enableGrid", "gridSpacing", "maxEntriesShownInList", "maxWidth", "layoutStyle", "containerLayoutStyle",
         "layoutDistance", "paperOrientation", "antialiasText"}, category, diagramType, isGlobal);
    }

/**
 * This is cached lazily in the same way as namespaceClass.
 */
private static Class diagrammerPanelClass;

/**
 * The first call resolves the class by name. Later calls return the cached value.
 */
private static Class loadPanelClass() {
    Class class1 = diagrammerPanelClass;
    if (diagrammerPanelClass == null) {
      class1 = classForName("oracle.bm.diagrammer.ui.diagrammer.DiagrammerOptionsPanel");
      diagrammerPanelClass = class1;
    }
    return class1;
  }

  /**
   * This behaves the same as the outer classForName: a missing class becomes NoClassDefFoundError.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  }

}
