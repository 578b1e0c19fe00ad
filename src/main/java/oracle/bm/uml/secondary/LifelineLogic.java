/*
 * Deletes the element a deleted lifeline represents once no lifeline still represents it, after
 * the inherited dependency cleanup has run.
 */
package oracle.bm.uml.secondary;

import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.uml.metamodel.MMLifeline;

public class LifelineLogic extends ModelElementLogic
{
    //---------------------------------------------------------------------------
    public void onDelete(IDataElementManager manager, ISecondaryEvent event) throws Exception
    {
        super.onDelete(manager, event);

        DataElement element = event.getElement();
        DataElement represents = manager.getReferencedElement(element, MMLifeline.REPRESENTS);

        if (represents != null)
        {
            List referencing = manager.getReferencingElements(represents, MMLifeline.REPRESENTS);
            // An element still represented by another lifeline is kept, and only an empty referrer
            // list triggers its deletion.
            if (referencing.size() == 0)
            {
                manager.deleteDataElement(represents);
            }
        }
    }
}
