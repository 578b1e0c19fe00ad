/*
 * Runs automatic layout through the document, enabled only when the view's selection contains
 * children of that document.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$28
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public BaseDiagramView$28(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        // The selection object itself is handed to the document, which decides what to lay out.
        view.getDoc().doAutoLayout(BaseDiagramView.ra$m_selection(view));
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        return BaseDiagramView.ra$m_selection(view).containsChildrenOf(view.getDoc()) ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }
}
