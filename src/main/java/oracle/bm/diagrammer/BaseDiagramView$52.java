/*
 * Forwards a command to the receiver that the single selected element's registered element
 * supplies for the item id. With no single selection, no registered element, or no receiver for
 * that key, both events return IGNORED, which BaseDiagramView$12 uses to fall back to its own
 * drill-down.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.registry.RegisteredElement;

public final class BaseDiagramView$52
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    /**
     * The receiver is looked up again on each call, so it follows the current selection.
     */
    private CmdUIReceiver getReciver(CmdUIItem item)
    {
        DiagramElement element = view.getSingleSelection();
        if(element != null)
        {
            RegisteredElement regElement = element.getRegisteredElement();
            if(regElement != null)
            {
                CmdUIReceiver rcv = regElement.getReceiverForKey(item.getItemId());
                return rcv;
            }
        }
        return null;
    }

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        // The delegate's result is passed through unchanged.
        CmdUIReceiver rcv = getReciver(item);
        if(rcv != null)
            return rcv.onCmdUIEvent(item);
        else
            return CmdUIReceiver.Result.IGNORED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        CmdUIReceiver rcv = getReciver(item);
        if(rcv != null)
            return rcv.onUpdateCmdUIEvent(item);
        else
            return CmdUIReceiver.Result.IGNORED;
    }

    public BaseDiagramView$52(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
