/*
 * Deletes the deferred-event model element behind a data slot when the slot is removed from a
 * diagram. removeElement passes the slot to deleteDeferredEvent. That method climbs to the nearest
 * container and resolves the container's model element. It then searches the deferred events that
 * reference that element for the one whose event reference matches the slot's. The deletion runs
 * inside a modeler-cache transaction, which is aborted and rethrown on any exception. The slot can
 * be removed but never cut, pasted, or given visual properties.
 */
package oracle.bm.activitymodel.registry;

import java.util.Iterator;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.registry.RDataElementDataSlot;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.uml.metamodel.MMDeferredEvent;

public class RAMDeferredEventDataSlot extends RDataElementDataSlot {
    public RAMDeferredEventDataSlot() {
    }

    private void deleteDeferredEvent(DataSlot dataSlot , boolean isMovingDataElementAway) throws Exception {
        CmnAppContext appContext = (CmnAppContext)dataSlot.getDiagram().getApplicationContext();
        IDataElementManager objProjectCache = appContext.getModelerCache();
        DiagramElement parentDiagramElement = dataSlot.getParentDiagramElement();
        // Climbs until a container is found, because the slot may sit inside nested non-container
        // elements. The container's primary element is the owner of the deferred events.
        while (!(parentDiagramElement instanceof DiagramElementContainer)) {
            parentDiagramElement = parentDiagramElement.getParentDiagramElement();
        }
        Object parentDataElement = null;
        try {
            //get the parent of this slot
            parentDataElement =
                    parentDiagramElement.getPrimaryElement().getElementReferenced(appContext);
        } catch (UnresolvedElementException e) {
            // If the container's model element cannot be resolved, there is nothing to search, so
            // no transaction has been opened yet.
            return; //get out of here.
        }

        try {
            //open a transaction.
            objProjectCache.getTransactionManager().openTransaction();
            //Delete the deferred event from the model.
            if (parentDataElement instanceof DataElement) {
                DataElement objDataElementToBeRemoved = null;
                // The candidates are deferred events whose activity reference points at the
                // container's element.
                List eventList =
                    objProjectCache.getReferencingElements((DataElement)parentDataElement,
                                                           MMDeferredEvent.ACTIVITY_REFERENCE,
                                                           MMDeferredEvent.TYPE$);
                CID eventID = (CID)dataSlot.getPrimaryElement().getReferenceID();
                DataElement referencingEventElement = null;
                for (Iterator iter = eventList.iterator(); iter.hasNext(); ) {
                    DataElement candidateElement = (DataElement)iter.next();
                    Object referencedElementID =
                        candidateElement.getProperty(MMDeferredEvent.EVENT_REFERENCE);
                    // The first match wins, and any later deferred events with the same event
                    // reference are left in place. Calling equals on eventID makes a missing
                    // property on a candidate simply fail to match.
                    if (eventID.equals(referencedElementID)) {
                        referencingEventElement = candidateElement;
                        break;
                    }
                }

                //no deferred event refers to this slot: nothing to delete
                if (referencingEventElement == null) {
                    // The transaction was opened above, so it must be closed before this early
                    // return.
                    objProjectCache.getTransactionManager().closeTransaction();
                    return;
                }

                // When the data element is being moved away, the event element the slot shows is
                // looked up by its ID. It is then deleted too, after the deferred event.
                if(isMovingDataElementAway)
                    objDataElementToBeRemoved =objProjectCache.getDataElementById(eventID, 0);

                objProjectCache.deleteDataElement(referencingEventElement);
                if(objDataElementToBeRemoved != null)
                    objProjectCache.deleteDataElement(objDataElementToBeRemoved);
            }
            //close the transaction.
            objProjectCache.getTransactionManager().closeTransaction();
        } catch (Exception e) {
            objProjectCache.getTransactionManager().abortTransaction();
            throw e;
        }
    }

    // deleting the event diagram object also removes the corresponding deferred event
    public void removeElement(DiagramElement dataSlot, boolean isMovingDataElementAway,boolean  isMovingDEAwayFromOwnerDiagram)
            throws Exception {

        deleteDeferredEvent((DataSlot)dataSlot, isMovingDataElementAway);
    }

    public boolean isRemovableFromContext(ShapeSet set, DiagramElement dataSlot, boolean isMovingDataElementAway) {
        return true;
    }

    public boolean isCutableFromContext(ShapeSet set, DiagramElement dataSlot){
        return false;
    }
    
    public boolean isPasteable(DiagramElement elem) {
        return false;
    }    
    
    public boolean hasVisualProperties(DiagramElement elem) {
        return false;
    }
}
