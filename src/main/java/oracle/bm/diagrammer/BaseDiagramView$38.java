/*
 * Deletes the edit selection. fetchDeletable sorts it into a set of connectors and a set of other
 * elements, the selection is cleared, and the document deletes both sets. The command is enabled
 * only for a non-empty, writable selection with no RedactorTracker on top, which isDeletable
 * accepts.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.bm.diagrammer.util.BaseShapeSet;

public final class BaseDiagramView$38 extends BaseDiagramView.CheckedCmdUIReceiver {

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item)
        throws Exception
    {
        BaseShapeSet connectors = new BaseShapeSet();
        BaseShapeSet elems = new BaseShapeSet();
        view.fetchDeletable(view.getEditSelection(), connectors, elems);
        // The selection is cleared before the delete, so it no longer refers to elements that are
        // being removed.
        view.clearSelection();
        view.getDoc().deleteFromDiagram(connectors, elems);
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        boolean trackerInvoked = view.getStack().peek() instanceof RedactorTracker;
        return !view.isSelectionEmpty() && !view.getDoc().isReadOnly() && !trackerInvoked && view.isDeletable(view.getEditSelection()) ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    public BaseDiagramView$38(BaseDiagramView basediagramview, BaseDiagramView outer)
    {
        outer.super();
        view = basediagramview;
    }
}
