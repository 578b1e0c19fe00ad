/*
 * Hides the selected shapes through the view. The update check walks the shapes of the selection
 * or contents and enables the command only when there is at least one shape and every one reports
 * isDiagramEdge.
 */
package oracle.bm.diagrammer;

import java.util.Iterator;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.Filter;

public final class BaseDiagramView$17
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        view.invokeHideSelectedShapes();
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        boolean selectionFound = false;
        for(Iterator itemIt = BaseDiagramView.mav$getSelectionOrContentsIterator(view, Filter.SHAPE); itemIt.hasNext();)
        {
            // The flag is set before the type test, so only an empty iterator leaves it false; the
            // first shape that is not an edge ends the walk with DISABLED.
            selectionFound = true;
            if(!((DiagramShape)itemIt.next()).isDiagramEdge())
                return CmdUIReceiver.Result.DISABLED;
        }

        return selectionFound ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    public BaseDiagramView$17(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
