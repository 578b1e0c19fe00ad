/*
 * Builds the diagrammer display options panel with tri-state check boxes for page borders, grid
 * display, grid snapping and text antialiasing, a numeric spin box for grid size, and a combo box
 * for paper orientation. The constructor runs four steps in a fixed order. First it creates the
 * components and registers a namespace transfer for each editable one, then it lays them out in a
 * column. Next it applies localized resources to the panel, and last it sets the grid size range
 * and the enabled states. The nested PanelContentHandler names this panel class together with the
 * same six namespace keys the transfers use.
 */
package oracle.bm.diagrammer.ui.diagrammer;

import java.awt.BorderLayout;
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
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;
import oracle.javatools.util.SwingUtils;

/**
 * Diagrammer display options: page borders, grid, orientation and text
 * antialiasing.
 */
public class AMDiagrammerOptionsPanel
       extends BasePanel
{
  // Variables declaration - do not modify
  private TriStateCheckBox m_ShowPageBorders;
  private TriStateCheckBox m_ShowGrid;
  private TriStateCheckBox m_EnableGrid;
  private JLabel m_GridSizeLabel;
  private NumericSpinBox m_GridSize;
  private JLabel m_OrientationLabel;
  private JComboBox m_Orientation;
  private TriStateCheckBox m_AntialiasText;
  private int m_testField;
  // End of variables declaration

  public AMDiagrammerOptionsPanel()
  {
    // createComponents has to run first, because layoutComponents, localizeComponentsMethod and
    // postsetResourceComponentsMethod all use the fields it assigns and would throw
    // NullPointerException on unset ones.
    super();
    setName("AMDiagrammerOptionsPanel");
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
    postsetResourceComponentsMethod();
  }

  private void postsetResourceComponentsMethod()
  {
    // Basic Setup
    m_GridSize.setMaximum(100);
    // Limits the grid size spin box to the range 1 through 100.
    m_GridSize.setMinimum(1);
    m_GridSize.setEnabled(true);
    m_GridSizeLabel.setEnabled(true);
    // Disable for now if we use text anti aliasing
    if (SwingUtils.useTextAntialiasing())
    {
      m_AntialiasText.setEnabled(false);
    }
  }



  private void createComponents()
  {
    // Construct all the components.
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
  
    m_OrientationLabel = new JLabel();
    m_OrientationLabel.setName("OrientationLabel");
  
    m_Orientation = new JComboBox();
    m_Orientation.setName("Orientation");
  
    m_AntialiasText = new TriStateCheckBox();
    m_AntialiasText.setName("AntialiasText");
  
    // Relationships
    // Label
    m_GridSizeLabel.setLabelFor(m_GridSize);
    m_OrientationLabel.setLabelFor(m_Orientation);
  
    
    // Transfers
    try
    {
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "showPageBreaks", m_ShowPageBorders));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "showGrid", m_ShowGrid));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "enableGrid", m_EnableGrid));
      registerTransfer(new NumericSpinBoxNamespaceTransfer(Namespace.class, "gridSpacing", m_GridSize));
      registerTransfer(new ComboIndexNamespaceTransfer(Namespace.class, "paperOrientation", m_Orientation));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "antialisText", m_AntialiasText));
    }
    catch (Exception ex)
    {
    
      ex.printStackTrace();
    }
  }


  private void layoutComponents()
  {
    // Every component gets a 2-pixel inset on each side and the same fit value of 1.
    int gap = 2;
    Insets insets = new Insets(gap, gap, gap, gap);
    int barefit = 1;
    LayoutBuilder builder = new LayoutBuilder();
    builder.setDefaultAnchor(18);
    // The rows are page borders, then grid plus enable grid, then the grid size label and spin
    // box, then the orientation label and combo, then antialiasing. A vertical filler row comes
    // after them before the builder adds everything to this panel.
    builder.add(m_ShowPageBorders, insets, barefit, false, false);
    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(m_ShowGrid, insets, barefit, false, false);
    builder.addHGap();
    builder.setDefaultAnchor(18);
    builder.add(m_EnableGrid, insets, barefit, false, true);
    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(m_GridSizeLabel, insets, barefit, false, false);
    builder.addHGap();
    builder.setDefaultAnchor(18);
    builder.add(m_GridSize, insets, barefit, false, false);
    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(m_OrientationLabel, insets, barefit, false, false);
    builder.addHGap();
    builder.setDefaultAnchor(18);
    builder.add(m_Orientation, insets, barefit, false, true);
    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(m_AntialiasText, insets, barefit, false, true);
    builder.nl();
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }

  // BEGIN - Resource methods
  private void localizeComponentsMethod()
  {
  
    try
    {

      // Applies the DiagramPrefResource bundle to this panel. Any failure prints its stack trace
      // and then ends construction with an IllegalStateException that has a fixed message.
      new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource")).start(this);
    }
    catch (Exception ex)
    {
    
      ex.printStackTrace();
    
      throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
    }
  }
  // END - Resource methods

  // BEGIN - Accessors
  
  public TriStateCheckBox getShowPageBorders()
  {
    // The accessors return the live components that the constructor built.
    return m_ShowPageBorders;
  }

  public TriStateCheckBox getShowGrid()
  {
    return m_ShowGrid;
  }

  public TriStateCheckBox getEnableGrid()
  {
    return m_EnableGrid;
  }

  public JLabel getGridSizeLabel()
  {
    return m_GridSizeLabel;
  }

  public NumericSpinBox getGridSize()
  {
    return m_GridSize;
  }

  public JLabel getOrientationLabel()
  {
    return m_OrientationLabel;
  }

  public JComboBox getOrientation()
  {
    return m_Orientation;
  }
  
  public TriStateCheckBox getAntialiasText()
  {
    return m_AntialiasText;
  }
  
  // END - Accessors
  
  

  
  public static void main(String[] args)
  {
    // Shows the panel in a packed standalone frame, so it can be viewed without the rest of the
    // application.
    JFrame f = new JFrame("Test");
    f.getContentPane().setLayout(new BorderLayout());
    f.getContentPane().add("Center", new AMDiagrammerOptionsPanel());
    f.pack();
    f.setVisible(true);
  }
  
  /**
   * Gives the generic handler this panel's class and the six namespace keys, in the same order the
   * transfers register them.
   */
  public static class PanelContentHandler extends GenericPanelContentHandler {

    public PanelContentHandler(String sGroup)
    {
      // With a single argument, sGroup becomes the subgroup under the fixed group
      // "displayPreference" and auto-apply is off. For example, new PanelContentHandler("Display")
      // yields group "displayPreference" and subgroup "Display".
      this("displayPreference", sGroup, false);
    }

    public PanelContentHandler(String sGroup, String sSubgroup)
    {
      this(sGroup, sSubgroup, false);
    }

    public PanelContentHandler(String sGroup, String sSubgroup, boolean bAutoApply)
    {
      super(AMDiagrammerOptionsPanel.class,
            new String[]{"showPageBreaks",
                         "showGrid",
                         "enableGrid",
                         "gridSpacing",
                         "paperOrientation",
                         "antialisText"},
            sGroup,
            sSubgroup,
            bAutoApply);
    }
  }
}
