/*
 * Zooms the view to the selection and then sets the toolbar zoom menu action to CMD_ZOOM_NORMAL.
 * The command is enabled only for a non-empty selection while no RedactorTracker is on top of the
 * view's stack.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.track.RedactorTracker;

public final class BaseDiagramView$31
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        view.zoomToSelection();
        BaseDiagramView.mav$setToolbarZoomMenuAction(view, DiagramConstants.CMD_ZOOM_NORMAL);
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        // Only the top of the stack is checked, so a RedactorTracker lower down does not disable
        // the command.
        boolean trackerInvoked = view.getStack().peek() instanceof RedactorTracker;
        return !view.isSelectionEmpty() && ! trackerInvoked ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    public BaseDiagramView$31(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
