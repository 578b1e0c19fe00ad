/*
 * Copies the selection from the diagram. The command is enabled only when
 * mav$isSelectionAndNotReadOnly passes, no RedactorTracker is on top of the stack, isCopyable
 * accepts the edit selection and the selection holds a shape.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.track.RedactorTracker;

public final class BaseDiagramView$41
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        view.copyFromDiagram();
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        boolean trackerInvoked = view.getStack().peek() instanceof RedactorTracker;
        // Because of the final shape test, a selection without any shape disables copy even when
        // isCopyable agrees.
        return BaseDiagramView.mav$isSelectionAndNotReadOnly(view) && !trackerInvoked && view.isCopyable(view.getEditSelection()) && view.getSelection().shapes().hasNext() ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    public BaseDiagramView$41(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
