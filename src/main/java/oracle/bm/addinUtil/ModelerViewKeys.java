/*
 * Keystroke context in the IDE's View action category whose action set, when module is true,
 * merges the diagrammer's view actions with the actions registered through
 * ModelerMenuAddin.addAction.
 */
package oracle.bm.addinUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.bm.diagrammer.DiagramConstants;
import oracle.ide.IdeMainWindow;
import oracle.ide.keyboard.XMLKeyStrokeContext;

public class ModelerViewKeys extends XMLKeyStrokeContext
{
    ModelerViewKeys()
    {
        super( IdeMainWindow.ACTION_CATEGORY_VIEW );
    }

    /**
     * Returns null when module is false. Otherwise it needs the addin instance to exist; the
     * initial capacity is one plus the addin's action count, and the set grows as needed.
     */
    public Set getAllActions(boolean module)
    {
        HashSet h = null;

        if (module)
        {
            // add the modeler menus
            ModelerMenuAddin modelerAddin = ModelerMenuAddin.getInstance();
            Set actions = DiagramConstants.ActionUtil.getViewActions();

            // pre-allocate correct space
            h = new HashSet( 1 + modelerAddin.getActionsSize() );
            h.addAll( actions );

            // get all actions registered with the addin
            Iterator temp = modelerAddin.getActions();
            if (temp != null)
                while (temp.hasNext())
                    h.add( temp.next() );
        }

        return( h );
    }
}
