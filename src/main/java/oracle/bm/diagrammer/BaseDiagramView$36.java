/*
 * Opens the single selected element for editing. The source is edited where the registered element
 * allows it, otherwise the contents, and the work runs as a LockedAction through the document's
 * performDiagramLockedAction. Before that, a connection point is replaced by its parent element,
 * and an element without a registered element is replaced by its top-level ancestor, whose
 * registered element is used instead.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;

public final class BaseDiagramView$36 extends BaseDiagramView.CheckedCmdUIReceiver {

    final BaseDiagramView view;

    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item)
        throws Exception
    {
        // With no single selection nothing is edited and NOT_HANDLED is returned.
        DiagramElement editedElement = view.getSingleSelection();
        if(editedElement != null)
        {
            if(editedElement.isConnectionPoint())
                editedElement = ((ConnectionPoint)editedElement).getParentDiagramElement();
            RegisteredElement registeredElement = editedElement.getRegisteredElement();
            // Climbs parents until a top-level shape is reached; the loop stops only there.
            if(registeredElement == null)
            {
                while(!editedElement.isTopLevelShape()) editedElement = editedElement.getParentDiagramElement();

                registeredElement = editedElement.getRegisteredElement();
            }
            // The locked action reads these copies, because a local used inside an anonymous class
            // has to be final.
            final DiagramElement trueElement = editedElement;
            final RegisteredElement trueRegisteredElement = registeredElement;
            try
            {
                Object result = view.getDoc().performDiagramLockedAction(new LockedAction() {

                    public Object performAction()
                        throws Exception
                    {
                        // Source editing takes precedence over contents editing; when neither is
                        // allowed, or there is no registered element, nothing opens and HANDLED is
                        // still returned.
                        if(trueRegisteredElement != null)
                            if(trueRegisteredElement.canEditSource(trueElement))
                                trueRegisteredElement.editSource(view.getParentFrame(), trueElement);
                            else
                            if(trueRegisteredElement.isEditable(trueElement))
                                trueRegisteredElement.editContents(view.getParentFrame(), trueElement);
                        return CmdUIReceiver.Result.HANDLED;
                    }

                        }
                );
                return (CmdUIReceiver.Result)result;
            }
            catch(Exception exc)
            {
                // The stack trace is printed and the exception rethrown, so the caller still sees
                // the failure.
                exc.printStackTrace();
                throw exc;
            }
        }
        return CmdUIReceiver.Result.NOT_HANDLED;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
        boolean trackerInvoked = view.getStack().peek() instanceof RedactorTracker;
        // Enabled only in the current editor, for a single registered selection, with no
        // RedactorTracker active, and only for the item id of the edit that is allowed. Properties
        // edits the source where the element has one (as the command does), so either enables it.
        if(((Editor)view.getDoc().getApplicationContext()) == EditorManager.getEditorManager().getCurrentEditor() && view.isSingleSelection())
        {
            RegisteredElement regElement = view.getSingleSelection().getRegisteredElement();
            if(regElement != null)
            {
                // For example an element that can edit its source enables both item 56 and
                // CMD_EDIT_SOURCE, while one that is only editable enables item 56 alone.
                boolean editContentsEnabled = (regElement.isEditable(view.getSingleSelection()) || regElement.canEditSource(view.getSingleSelection())) && ((Integer)item.getItemId()).intValue() == 56;
                boolean editSourceEnabled = regElement.canEditSource(view.getSingleSelection()) && ((Integer)item.getItemId()).intValue() == DiagramConstants.CMD_EDIT_SOURCE;
                return (editContentsEnabled || editSourceEnabled) && ! trackerInvoked ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
            }
        }
        return CmdUIReceiver.Result.DISABLED;
    }

    public BaseDiagramView$36(BaseDiagramView basediagramview, BaseDiagramView outer)
    {
        outer.super();
        view = basediagramview;
    }
}
