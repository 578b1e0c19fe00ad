/*
 * Zooms the view out; the command is disabled whenever isZoomedOut reports true.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$33
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        // Unlike the normal, fit and selection zoom commands, this one leaves the toolbar zoom
        // menu action unchanged.
        view.zoomOut();
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        return !view.isZoomedOut() ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    public BaseDiagramView$33(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
