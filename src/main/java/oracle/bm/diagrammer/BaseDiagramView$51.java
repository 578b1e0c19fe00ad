/*
 * Toggles the view's sticky mode and sets the command item's selected state to match; the command
 * is always enabled.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$51
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        BaseDiagramView.wa$m_stickyMode(view, !BaseDiagramView.ra$m_stickyMode(view));
        // The flag is read back after it is written, so the item shows the value that was actually
        // stored.
        item.setSelected(BaseDiagramView.ra$m_stickyMode(view));
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        return CmdUIReceiver.Result.ENABLED;
    }

    public BaseDiagramView$51(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
