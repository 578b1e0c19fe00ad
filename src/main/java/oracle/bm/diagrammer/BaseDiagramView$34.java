/*
 * Resets the view to normal zoom and sets the toolbar zoom menu action to CMD_ZOOM_NORMAL; the
 * command is always enabled.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$34
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        view.zoomToNormal();
        // The menu action is set after the zoom, the same order the fit and selection zoom
        // commands use.
        BaseDiagramView.mav$setToolbarZoomMenuAction(view, DiagramConstants.CMD_ZOOM_NORMAL);
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        return CmdUIReceiver.Result.ENABLED;
    }

    public BaseDiagramView$34(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
