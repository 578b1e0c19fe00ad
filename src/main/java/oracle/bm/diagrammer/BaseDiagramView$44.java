/*
 * Undoes through the document unless a RedactorTracker is on top of the view's stack; the update
 * check always enables the command.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.track.RedactorTracker;

public final class BaseDiagramView$44
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        boolean trackerInvoked = view.getStack().peek() instanceof RedactorTracker;
        // With the tracker on top, nothing is undone and NOT_HANDLED tells the dispatcher that
        // this receiver took no action.
        if(trackerInvoked)
        {
            return CmdUIReceiver.Result.NOT_HANDLED;
        } else
        {
            view.getDoc().undo();
            return CmdUIReceiver.Result.HANDLED;
        }
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        return CmdUIReceiver.Result.ENABLED;
    }

    public BaseDiagramView$44(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
