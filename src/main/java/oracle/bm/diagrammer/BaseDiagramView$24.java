/*
 * Cancels the current action through the view; the command is always enabled.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$24
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        view.onCancelAction();
        // NOT_HANDLED is returned even though the cancel has run, so the dispatcher is told the
        // command was not handled here.
        return CmdUIReceiver.Result.NOT_HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        return CmdUIReceiver.Result.ENABLED;
    }

    public BaseDiagramView$24(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
