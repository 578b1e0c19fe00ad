/*
 * Drills down into the single selected element. The command is first offered to that element's own
 * registered receiver through BaseDiagramView$52, and the document's drill-down runs only when
 * that receiver returns IGNORED.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$12 extends BaseDiagramView.CheckedCmdUIReceiver {

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item)
        throws Exception
    {
        // a kind of shape that drills down itself takes the command (as other shape commands go)
        if (new BaseDiagramView$52(view).onCmdUIEvent(item) == CmdUIReceiver.Result.IGNORED)
            view.getDoc().doDrillDown(view.getSingleSelection());

        // HANDLED is returned on both paths, so the caller never sees the delegate's own result.
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        // Enablement comes from the document alone; the element's own receiver is not asked here.
        return view.getDoc().canDrillDown(view.getSingleSelection())
            ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    public BaseDiagramView$12(BaseDiagramView basediagramview, BaseDiagramView outer)
    {
        outer.super();
        view = basediagramview;
    }
}
