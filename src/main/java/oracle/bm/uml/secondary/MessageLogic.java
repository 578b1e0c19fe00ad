package oracle.bm.uml.secondary;

import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMD_MessageSort;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMMessage;

/** 
 * 
 * Description - Tidies up the event occurrences and executions of deleted messages
 * 
 */
public class MessageLogic extends ModelElementLogic
{
    //---------------------------------------------------------------------------
    public void onDelete(IDataElementManager manager, ISecondaryEvent event) throws Exception
    {
        super.onDelete(manager, event);

        DataElement element = event.getElement();
        // The send end is tidied first, then the receive end.
        tidyUpEnd(manager, element, MMEventOccurrence.SEND_MESSAGE);
        tidyUpEnd(manager, element, MMEventOccurrence.RECEIVE_MESSAGE);
    }

    //--------------------------------------------------------------------------------
    /**
     * Deletes the event occurrence at one end of a deleted message. The execution started
     * or finished by that occurrence is deleted as well when nothing else references it,
     * or together with the matching return message when it forms a completed pair.
     * @param manager the data element manager
     * @param use the deleted message
     * @param childRef the occurrence reference identifying the message end
     */
    //--------------------------------------------------------------------------------
    private void tidyUpEnd(IDataElementManager manager, DataElement use, MetaReference childRef) throws Exception
    {
        // Only the first occurrence that references the message through this end is handled.
        List refCat1 = manager.getReferencingElements(use, childRef);
        // The side is chosen by reference identity. A send end follows the execution its
        // occurrence starts, a receive end the execution its occurrence finishes.
        boolean send = childRef == MMEventOccurrence.SEND_MESSAGE;

        if (refCat1.size() > 0)
        {
            DataElement child = (DataElement) refCat1.get(0);

            // from the event start exec, then from the exec, delete the exec if just one event
            List refCat2;
            DataElement exec = manager.getReferencedElement(child, send ? MMEventOccurrence.START_EXEC : MMEventOccurrence.FINISH_EXEC);

            // The label exists only so break can leave this block and still reach the deletion of
            // the child.
            loop:
            if (exec != null)
            {
                refCat2 = manager.getReferencingElements(exec, MMEventOccurrence.START_EXEC);
                refCat2.addAll(manager.getReferencingElements(exec, MMEventOccurrence.FINISH_EXEC));
                if (refCat2.size() == 1)
                {
                    // Only this occurrence references the execution so simply delete it
                    manager.deleteDataElement(exec);
                    break loop;
                }
                if (refCat2.size() == 2)
                {
                    // This is the case where the child deleted is part of a completed pair
                    // in which case the messages and exec pairs need to be deleted
                    DataElement occ = (DataElement) refCat2.get(send ? 1 : 0);
                    DataElement msg2 = manager.getReferencedElement(occ, send ? MMEventOccurrence.RECEIVE_MESSAGE : MMEventOccurrence.SEND_MESSAGE);

                    if (msg2 != null)
                    {
                        // Only a synchronous or asynchronous return message completes the pair.
                        // Other message sorts leave the execution and the partner message in
                        // place.
                        if (msg2.getProperty(MMMessage.MESSAGE_TYPE).equals(MMD_MessageSort.ASYNCH_RETURN) || msg2.getProperty(MMMessage.MESSAGE_TYPE).equals(MMD_MessageSort.SYNCH_RETURN))
                        {           


                            manager.deleteDataElement(exec); 
                            manager.deleteDataElement(occ);

                            // assert (one and only one reference to this)

                            refCat2 = manager.getReferencingElements(msg2, send ? MMEventOccurrence.SEND_MESSAGE : MMEventOccurrence.RECEIVE_MESSAGE);
                            manager.deleteDataElement((DataElement) refCat2.get(0));

                            manager.deleteDataElement(msg2);
                        }
                        else
                        {
                            // do nothing, in the case of an asynch call we cannot count on the return
                        }
                    }
                    else
                    {
                        // in the event of a leaf system we may simly need to delete the exec, 
                        // this would be the case if we are deleting the return. 
                        // it would be neat to delete the creation but this would need an algorithim to detect
                        // the start of the chain
                    }
                }
            } // end exec != null
            // The occurrence at this end is deleted on every path, after any execution cleanup.
            manager.deleteDataElement(child);
        }
    }
}
