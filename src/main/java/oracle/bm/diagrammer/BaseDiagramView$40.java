/*
 * Pastes like BaseDiagramView$39 but passes false to pasteOnToDiagram. The command is enabled when
 * isPasteable accepts the single selection, the clipboard holds the shape flavor and the document
 * is writable; element types are not checked.
 */
package oracle.bm.diagrammer;

import java.awt.geom.Point2D;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.datatransfer.DiagramShapeTransferable;

public final class BaseDiagramView$40
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public BaseDiagramView$40(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        item.getDiagramView();
        Point2D onViewMouseDiagramPoint = null;
        if(view.isContextMouseMenuShowing())
        {
            onViewMouseDiagramPoint = view.getLastContextMouseEvent().getPointLP(new Point2D.Float(), false);
        }
        view.pasteOnToDiagram(onViewMouseDiagramPoint, false);
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        // isPasteable is called first, so it runs on every update before the clipboard is looked
        // at.
        return view.isPasteable(view.getSingleSelection()) && view.getDoc().isDataFlavourOnClipboard(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR) && !view.getDoc().isReadOnly() ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }
}
