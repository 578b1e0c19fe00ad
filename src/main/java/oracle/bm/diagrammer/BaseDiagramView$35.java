/*
 * Zooms the view to fit and then sets the toolbar zoom menu action; the command is always enabled.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$35
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        view.zoomToFit();
        // Like the selection zoom, this sets the menu action to CMD_ZOOM_NORMAL after zooming.
        BaseDiagramView.mav$setToolbarZoomMenuAction(view, DiagramConstants.CMD_ZOOM_NORMAL);
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        return CmdUIReceiver.Result.ENABLED;
    }

    public BaseDiagramView$35(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
