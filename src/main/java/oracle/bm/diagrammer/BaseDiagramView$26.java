/*
 * Aligns the selected shapes through the view. The command is enabled only when the selection
 * holds at least one DiagramNode and mav$isMultiSelectionAndNotReadOnly passes for the align
 * command.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.util.Filter;

public final class BaseDiagramView$26 implements CmdUIReceiver {

    final BaseDiagramView view;
    /**
     * Holds the DiagramNode class once it is loaded by name, so later updates skip the lookup.
     */
    private static Class diagramNodeClassCache;

    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, an
     * unchecked error, so callers need no catch.
     */
    static Class loadClass(String s)
    {
        try {
        return Class.forName(s);
        }
        catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
        }

    }

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        view.invokeAlign();
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        // The class is loaded on the first update and reused afterwards; the DiagramNode filter
        // must match at least one selected shape.
        Class diagramNodeClass = BaseDiagramView$26.diagramNodeClassCache != null ? BaseDiagramView$26.diagramNodeClassCache : (BaseDiagramView$26.diagramNodeClassCache = loadClass("oracle.bm.diagrammer.shape.DiagramNode"));
        return BaseDiagramView.ra$m_selection(view).shapes(new Filter.ClassFilter(diagramNodeClass)).hasNext() && BaseDiagramView.mav$isMultiSelectionAndNotReadOnly(view, DiagramConstants.CMD_ALIGN_SHAPES, true) ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    public BaseDiagramView$26(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
