/*
 * Asks the view to confirm erasing the edit selection from disk. The command is enabled only with
 * a non-empty selection, a writable document and no RedactorTracker on top of the stack.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.track.RedactorTracker;

public final class BaseDiagramView$37 extends BaseDiagramView.CheckedCmdUIReceiver {

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item)
        throws Exception
    {
        view.confirmEraseFromDisk(view.getEditSelection());
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        boolean trackerInvoked = view.getStack().peek() instanceof RedactorTracker;
        // isRemovable must accept the edit selection with the flag false and again with it true;
        // either refusal disables the command.
        return !view.isSelectionEmpty() && ! view.getDoc().isReadOnly() && !trackerInvoked && view.isRemovable(view.getEditSelection(), false) && view.isRemovable(view.getEditSelection(), true) ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    public BaseDiagramView$37(BaseDiagramView basediagramview, BaseDiagramView outer)
    {
        outer.super();
        view = basediagramview;
    }
}
