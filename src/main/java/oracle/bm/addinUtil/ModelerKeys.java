package oracle.bm.addinUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.bm.diagrammer.DiagramConstants;
import oracle.ide.keyboard.XMLKeyStrokeContext;

public class ModelerKeys
	extends XMLKeyStrokeContext
{
	ModelerKeys()
	{
		super(ModelerMenuAddin.ACTION_CATEGORY_MODEL);
	}
	
    public Set getAllActions(boolean addPlaceholder)
    {
        Set allActions = null;
        // Without addPlaceholder the result is null, not an empty set.
        if ( addPlaceholder )
        {
        	final ModelerMenuAddin mma = ModelerMenuAddin.getInstance();
            Set actions = DiagramConstants.ActionUtil.getModelActions();        	
			//as there were no commands define in the keys.xml point to show up in the key strokes, add here.  If a command was added, just add to this for now as they should be in the "Edit" menu anyway
			allActions = new HashSet(31 + mma.getActionsSize());
			// Model actions and menu addin actions merge into one set; duplicates collapse.
			allActions.addAll(actions);
			// A null iterator from the addin adds nothing.
			for (Iterator i = mma.getActions(); i != null && i.hasNext();) {
				allActions.add(i.next());
			}
        }
        return allActions;
    }
}
