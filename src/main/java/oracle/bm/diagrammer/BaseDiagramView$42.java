/*
 * Cuts the selection from the diagram. The command is enabled only when
 * mav$isSelectionAndNotReadOnly passes, no RedactorTracker is on top of the stack and isCutable
 * accepts the edit selection; unlike copy, no shape has to be present.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.track.RedactorTracker;

public final class BaseDiagramView$42 extends BaseDiagramView.CheckedCmdUIReceiver {

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item)
        throws Exception
    {
        // Exceptions from the cut leave onCheckedCmdUIEvent to its caller.
        view.cutFromDiagram();
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        boolean trackerInvoked = view.getStack().peek() instanceof RedactorTracker;
        return BaseDiagramView.mav$isSelectionAndNotReadOnly(view) && !trackerInvoked && view.isCutable(view.getEditSelection()) ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    public BaseDiagramView$42(BaseDiagramView basediagramview, BaseDiagramView outer)
    {
        outer.super();
        view = basediagramview;
    }
}
