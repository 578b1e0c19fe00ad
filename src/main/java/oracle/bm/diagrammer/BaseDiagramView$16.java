/*
 * Shows every hidden shape again through the view; the update check always returns ENABLED, so the
 * command is offered even for a read-only diagram.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$16
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        view.invokeShowAllHiddenShapes();
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        return CmdUIReceiver.Result.ENABLED;
    }

    public BaseDiagramView$16(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
