/*
 * Shrinks the document's pages, enabled only for a writable document whose page grid is larger
 * than one page in at least one direction.
 */
package oracle.bm.diagrammer;

import java.awt.Dimension;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class BaseDiagramView$25
    implements CmdUIReceiver
{

    final BaseDiagramView view;

    public BaseDiagramView$25(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
        view.getDoc().shrinkDiagramPages();
        return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        if(view.getDoc().isReadOnly())
        {
            return CmdUIReceiver.Result.DISABLED;
        } else
        {
            Dimension pageGridSize = view.getDoc().getNumberOfPages();
            // For example a 1 by 1 grid disables the command, while a 2 by 1 or a 1 by 3 grid
            // enables it.
            return pageGridSize.width != 1 || pageGridSize.height != 1 ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
        }
    }
}
