/*
 * Routes the page setup command from the navigator or a diagram view to the diagram's own
 * controller. handleEvent and update apply the same tests: either a navigator element that is a
 * ModelNode, or a view that is an AppContext. handleEvent forwards the command as a Controller to
 * the open node's diagram application context or to the AppContext view. update enables the action
 * for an open node or an AppContext view and disables it for a closed node.
 */
package oracle.bm.commonIde.nav;

import oracle.bm.commonIde.ModelNode;
import oracle.bm.diagrammer.AppContext;
import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.navigator.NavigatorWindow;

public class PageSetupMenuController implements Controller 
    {
    public PageSetupMenuController()
        {
        super();
        }

    //- implements Controller -//
    public boolean handleEvent(IdeAction cmd,Context context) 
        {
        // A disabled action is reported as handled and is not forwarded.
        if (!cmd.isEnabled()) 
            {
            return true;
            }
        if (context != null) 
            {
            if (context.getView() instanceof NavigatorWindow) 
                {
                Element en = context.getElement();
                if (en instanceof ModelNode) 
                    {
                    if (((ModelNode)en).isOpen())
                        {// Pass the event thru to diagrammer page setup controller
                        // The diagram's application context is cast to Controller and must
                        // implement it, or a ClassCastException is thrown.
                        return ((Controller)((ModelNode)en).getDiagram().getApplicationContext()).handleEvent(cmd,context);
                        }
                    else 
                        return false;
                    }
                }
                else if (context.getView() instanceof AppContext) 
                    {
                    //Pass the event thru to diagrammer page setup controller
                    return ((Controller)context.getView()).handleEvent(cmd, context);
                    }
            }
        return false;
        }

    public boolean update(IdeAction ide,Context context)
        {
        if (context != null) 
            {
            if (context.getView() instanceof NavigatorWindow) 
                {
                Element en = context.getElement();
                if (en instanceof ModelNode) 
                    {
                    if (((ModelNode)en).isOpen())
                        ide.setEnabled(true);
                    else
                        ide.setEnabled(false);
                    // For any ModelNode the update is claimed whether the action ends up enabled
                    // or not. Other navigator elements return false and leave the action to other
                    // controllers.
                    return true;
                    }
                } 
            else if (context.getView() instanceof AppContext)
                {
                // An AppContext view always enables page setup, with no check on its diagram.
                ide.setEnabled(true);
                return true;
                }
            }
        return false;
        }
    }
