/*
 * Deletes an actor's communicate relationships when the actor is deleted, after the inherited
 * classifier cleanup.
 */
package oracle.bm.uml.secondary;

import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.uml.metamodel.MMCommunicate;

public class ActorLogic extends ClassifierLogic
{
    //---------------------------------------------------------------------------
    public void onDelete(IDataElementManager idataelementmanager, ISecondaryEvent isecondaryevent) throws Exception
    {
        super.onDelete(idataelementmanager, isecondaryevent);
        // Each element whose actor reference points at the deleted actor is deleted.
        processIncomingRelationship(idataelementmanager, isecondaryevent, MMCommunicate.USECASE_REFERENCE, MMCommunicate.ACTOR_REFERENCE);
    }

}
