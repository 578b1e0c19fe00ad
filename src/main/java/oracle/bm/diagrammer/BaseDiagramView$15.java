/*
 * Selects all shapes of the selected types through the view. The command is enabled only while the
 * selection contains at least one shape.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$15
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        view.invokeSelectAllOfType();
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        // Only the first step of the shape iterator is taken, so a single selected shape is
        // enough.
        return view.getSelection().shapes().hasNext()
            ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    public BaseDiagramView$15(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
