/*
 * Handles deletion of an event occurrence by running only the inherited cleanup, which deletes
 * dependencies whose supplier or client is that occurrence.
 */
package oracle.bm.uml.secondary;

import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;

public class EventOccurrenceLogic extends ModelElementLogic
{
    //---------------------------------------------------------------------------
    public void onDelete(IDataElementManager manager, ISecondaryEvent event) throws Exception
    {
        super.onDelete(manager, event);
    }
}
