/*
 * Exports the diagram through the view; the command is always enabled, with no check of the
 * selection or of read-only state.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$13 extends BaseDiagramView.CheckedCmdUIReceiver {

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item)
        throws Exception
    {
        // Any exception from the export leaves onCheckedCmdUIEvent, as its throws clause allows.
        view.exportDiagram();

        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        return CmdUIReceiver.Result.ENABLED;
    }

    public BaseDiagramView$13(BaseDiagramView basediagramview, BaseDiagramView outer)
    {
        outer.super();
        view = basediagramview;
    }
}
