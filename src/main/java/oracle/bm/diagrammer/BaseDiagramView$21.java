/*
 * Straightens lines through the view and enables the command only when the edge layout filter for
 * the straighten command matches something in the selection or contents and the diagram is
 * writable.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.util.Filter;

public final class BaseDiagramView$21
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public BaseDiagramView$21(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        // The first argument is true exactly when nothing is selected, and the second is always
        // false; invokeStraighten decides what these flags mean.
        view.invokeStraighten(view.isSelectionEmpty(), false);
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        boolean connectionFound = false;
        Filter selectionFilter = BaseDiagramView.getEdgeLayoutFilter(DiagramConstants.CMD_STRAIGHTEN_LINES_ACTUAL);
        // Only the existence of one matching item is tested, so the iterator is never walked
        // further.
        connectionFound = BaseDiagramView.mav$getSelectionOrContentsIterator(view, selectionFilter).hasNext();
        return connectionFound && !item.getDiagram().isReadOnly()
            ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }
}
