/*
 * Saves the diagram with both flags true. The update check enables the command only when the
 * command item carries no element.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$48 extends BaseDiagramView.CheckedCmdUIReceiver {

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item)
        throws Exception
    {
        view.getDoc().saveDiagram(true, true);

        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        CmdUIReceiver.Result btnState = CmdUIReceiver.Result.ENABLED;
        // Any non-null element on the item disables the command, whatever that element is.
        if(item.getElement() != null)
            btnState = CmdUIReceiver.Result.DISABLED;
        return btnState;
    }

    public BaseDiagramView$48(BaseDiagramView basediagramview, BaseDiagramView outer)
    {
        outer.super();
        view = basediagramview;
    }
}
