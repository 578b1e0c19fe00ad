/*
 * Pastes the clipboard's diagram shapes at the last context-menu point when that menu is showing,
 * passing true to pasteOnToDiagram where BaseDiagramView$40 passes false. The update check
 * requires the shape flavor on the clipboard, a writable document, and a type registered with the
 * deep-copy facility for each shape's element reference.
 */
package oracle.bm.diagrammer;

import java.awt.geom.Point2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.datatransfer.DiagramShapeTransferable;

public final class BaseDiagramView$39
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        item.getDiagramView();
        Point2D onViewMouseDiagramPoint = null;
        // Without a showing context menu the point stays null and pasteOnToDiagram gets no
        // position.
        if(view.isContextMouseMenuShowing())
        {
            // getPointLP fills a new Point2D.Float with the point of the last context mouse event.
            onViewMouseDiagramPoint = view.getLastContextMouseEvent().getPointLP(new Point2D.Float(), false);
        }
        view.pasteOnToDiagram(onViewMouseDiagramPoint, true);
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        if(view.getDoc().isDataFlavourOnClipboard(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR) && !view.getDoc().isReadOnly())
        {
            DiagramShapeTransferable xferable = (DiagramShapeTransferable)view.getDoc().getClipboard().getContents(view.getDoc());
            DiagramShapeTransferable.ShapeData sd = (DiagramShapeTransferable.ShapeData)xferable.getTransferData(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR);
            InfoMap sm[] = sd.getShapes();
            CmdUIReceiver.Result rc = CmdUIReceiver.Result.ENABLED;
            // The loop stops at the first unregistered type; for example, with three shapes whose
            // second type is unknown, the third is never checked and DISABLED is returned.
            for(int i = 0; rc.equals(CmdUIReceiver.Result.ENABLED) && i < sm.length; i++)
            {
                ElementReference er = (ElementReference)sm[i].getProperty("elementReference");
                if(! view.getDoc().getDeepCopyFacility().isTypeRegistered(er.getType()))
                    rc = CmdUIReceiver.Result.DISABLED;
            }

            return rc;
        } else
        {
            return CmdUIReceiver.Result.DISABLED;
        }
    }

    public BaseDiagramView$39(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
