/*
 * Adds every element accepted by the document's selection filter to the selection, then updates
 * the view; enabled only for a writable document.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$23
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        view.addAllToSelection(view.getDoc().getSelectionFilter());
        // The view is updated only after the selection has grown, so the update sees the complete
        // new selection.
        view.updateView();
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        return !view.getDoc().isReadOnly() ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    public BaseDiagramView$23(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
