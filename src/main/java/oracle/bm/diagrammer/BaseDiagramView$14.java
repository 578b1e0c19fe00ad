/*
 * Opens a properties dialog: shape properties when at least one selected element has visual
 * properties, otherwise diagram properties. The update check disables the command for a read-only
 * diagram, or when any selected element has no registered element or no visual properties.
 */
package oracle.bm.diagrammer;

import java.util.Iterator;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$14 extends BaseDiagramView.CheckedCmdUIReceiver {

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item)
        throws Exception
    {
        // Counts the selected elements whose registered element reports visual properties; only
        // whether the count is above zero matters.
        int visualElementCounter = 0;
        for(Iterator elementIt = view.getSelection().elements(); elementIt.hasNext();)
        {
            DiagramElement currentElement = (DiagramElement)elementIt.next();
            if(currentElement.getRegisteredElement().hasVisualProperties(currentElement))
                visualElementCounter++;
        }

        if(visualElementCounter > 0)
            view.invokeShapeProperties();
        else
            view.invokeDiagramProperties();
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        if(item.getDiagram().isReadOnly())
            return CmdUIReceiver.Result.DISABLED;
        // An empty selection skips the loop and enables the command, which then opens the diagram
        // properties dialog because the count stays zero.
        if(! view.getSelection().isEmpty())
        {
            for(Iterator elementIt = view.getSelection().elements(); elementIt.hasNext();)
            {
                DiagramElement currentElement = (DiagramElement)elementIt.next();
                if(currentElement.getRegisteredElement() == null)
                    return CmdUIReceiver.Result.DISABLED;
                if(! currentElement.getRegisteredElement().hasVisualProperties(currentElement))
                    return CmdUIReceiver.Result.DISABLED;
            }

        }
        return CmdUIReceiver.Result.ENABLED;
    }

    public BaseDiagramView$14(BaseDiagramView basediagramview, BaseDiagramView outer)
    {
        outer.super();
        view = basediagramview;
    }
}
