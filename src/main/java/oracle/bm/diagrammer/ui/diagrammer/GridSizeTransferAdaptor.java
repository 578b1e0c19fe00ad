/*
 * Wraps the grid-size namespace transfer so that values are written back only after the user
 * changes the grid size. copyUp and copyDown attach or detach the panel's change listener and
 * clear the panel's change flag, and canCopyDown reads that flag.
 */
package oracle.bm.diagrammer.ui.diagrammer;

import oracle.bm.diagrammer.ui.ConditionalTransferAdaptor;
import oracle.bm.dialog.transfer.Transfer;

/**
 * GridSizeTransferAdaptor
 * Forces the grid cell transfer to only push the value when it changes.
 */
public final class GridSizeTransferAdaptor extends ConditionalTransferAdaptor {

  final GlobalDiagrammerOptionsPanel panel;

  public void copyUp(Object environment) throws Exception {
    // The listener is attached and the flag cleared after the superclass call, so values loaded
    // into the panel start out as unchanged.
    super.copyUp(environment);
    GlobalDiagrammerOptionsPanel.ra$m_GridSize(panel).addChangeListener(GlobalDiagrammerOptionsPanel.ra$m_changeListener(panel));
    GlobalDiagrammerOptionsPanel.wa$m_hasGridSizeChanged(panel, false);
  }

  public void copyDown(Object environment) throws Exception {
    super.copyDown(environment);
    GlobalDiagrammerOptionsPanel.ra$m_GridSize(panel).removeChangeListener(GlobalDiagrammerOptionsPanel.ra$m_changeListener(panel));
    GlobalDiagrammerOptionsPanel.wa$m_hasGridSizeChanged(panel, false);
  }

  protected boolean canCopyDown() {
    return GlobalDiagrammerOptionsPanel.ra$m_hasGridSizeChanged(panel);
  }

  public GridSizeTransferAdaptor(GlobalDiagrammerOptionsPanel _enclosing, Transfer namespaceTransfer) {
    super(namespaceTransfer);
    panel = _enclosing;
  }
}
