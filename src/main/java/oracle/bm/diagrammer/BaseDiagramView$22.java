/*
 * Shows the view's popup menu; the command is enabled only while the view's document is writable.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$22
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        // No position is passed, so showPopup places the menu on its own terms.
        view.showPopup();
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        return !view.getDoc().isReadOnly() ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    public BaseDiagramView$22(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
