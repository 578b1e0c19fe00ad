/*
 * Builds the page of diagram options shared by all diagrams: four tri-state toggles and a
 * grid-size spin box, each bound to one key of the Namespace storage by a transfer registered with
 * BasePanel, which copies the values up and down later. The grid-size transfer is wrapped in
 * GridSizeTransferAdaptor together with this panel. The static ra$/wa$ methods give code in this
 * package the spin box, the change listener, and read and write access to the changed flag. Inside
 * the class the flag is only ever set to true, by the listener; clearing it goes through
 * wa$m_hasGridSizeChanged.
 */
package oracle.bm.diagrammer.ui.diagrammer;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.event.ChangeListener;

import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.NumericSpinBoxNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * The options all diagrams share (page breaks, grid, text antialiasing). The grid size is written
 * back only when the user changed it, so each diagram keeps its own otherwise.
 */
public class GlobalDiagrammerOptionsPanel extends BasePanel
{
  private final TriStateCheckBox m_ShowPageBorders = new TriStateCheckBox();
  private final TriStateCheckBox m_ShowGrid = new TriStateCheckBox();
  private final TriStateCheckBox m_EnableGrid = new TriStateCheckBox();
  private final JLabel m_GridSizeLabel = new JLabel();
  private final NumericSpinBox m_GridSize = new NumericSpinBox();
  private final TriStateCheckBox m_AntialiasText = new TriStateCheckBox();
  /**
   * Any change event it receives sets the flag, whatever the new value is, and it never clears it.
   * This class only stores the listener and does not attach it to the spin box itself.
   */
  private final ChangeListener m_changeListener = e -> m_hasGridSizeChanged = true;
  /**
   * Starts false for each new panel, so an untouched grid size reads as unchanged.
   */
  private boolean m_hasGridSizeChanged;

  public GlobalDiagrammerOptionsPanel() throws Exception
  {
    // Each component gets a fixed name before the resources are applied at the end of the
    // constructor.
    setName("GlobalDiagrammerOptionsPanel");
    m_ShowPageBorders.setName("ShowPageBorders");
    m_ShowGrid.setName("ShowGrid");
    m_EnableGrid.setName("EnableGrid");
    m_GridSizeLabel.setName("GridSizeLabel");
    m_GridSize.setName("GridSize");
    m_AntialiasText.setName("AntialiasText");
    // Ties the label to the spin box, so that activating the label's mnemonic moves focus to the
    // spin box.
    m_GridSizeLabel.setLabelFor(m_GridSize);
    // Grid spacing is held to the range 1 to 100, so a spacing of zero can't be entered.
    m_GridSize.setMinimum(1);
    m_GridSize.setMaximum(100);
    // BasePanel runs the transfers in the order they are registered here. Each transfer names the
    // Namespace key it reads and writes.
    registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "showPageBreaks", m_ShowPageBorders));
    registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "showGrid", m_ShowGrid));
    registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "enableGrid", m_EnableGrid));
    // Unlike the other keys, "gridSpacing" goes through an adaptor that is also given this panel.
    registerTransfer(new GridSizeTransferAdaptor(this,
                       new NumericSpinBoxNamespaceTransfer(Namespace.class, "gridSpacing", m_GridSize)));
    registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "antialiasText", m_AntialiasText));

    // Every component gets the same 2-pixel margin on all sides.
    Insets insets = new Insets(2, 2, 2, 2);
    LayoutBuilder lb = new LayoutBuilder();
    lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // The rows are, from the top: page borders; show grid and enable grid; the grid-size label and
    // spin box; text antialiasing.
    lb.add(m_ShowPageBorders, insets, 1, false, true);
    lb.nl();
    lb.add(m_ShowGrid, insets, 1, false, false);
    lb.addHGap();
    lb.add(m_EnableGrid, insets, 1, false, true);
    lb.nl();
    lb.add(m_GridSizeLabel, insets, 1, false, false);
    lb.addHGap();
    lb.add(m_GridSize, insets, 1, false, false);
    lb.nl();
    lb.add(m_AntialiasText, insets, 1, false, true);
    lb.nl();
    // A vertical filler follows the last row, and components are anchored north-west.
    lb.addVFiller();
    lb.nl();
    lb.addToPanel(this);
    // Runs only after every component is named and added to the panel, using the diagram
    // preference resource bundle.
    new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource")).start(this);
  }

  /**
   * Returns the panel's spin box so that code in the same package can reach it.
   */
  static NumericSpinBox ra$m_GridSize(GlobalDiagrammerOptionsPanel panel)
  {
    return panel.m_GridSize;
  }

  /**
   * Gives code in the same package the listener that sets the grid-size flag.
   */
  static ChangeListener ra$m_changeListener(GlobalDiagrammerOptionsPanel panel)
  {
    return panel.m_changeListener;
  }

  static boolean ra$m_hasGridSizeChanged(GlobalDiagrammerOptionsPanel panel)
  {
    return panel.m_hasGridSizeChanged;
  }

  /**
   * The only way, outside the listener, to set the flag, including resetting it to false.
   */
  static void wa$m_hasGridSizeChanged(GlobalDiagrammerOptionsPanel panel, boolean changed)
  {
    panel.m_hasGridSizeChanged = changed;
  }
}
