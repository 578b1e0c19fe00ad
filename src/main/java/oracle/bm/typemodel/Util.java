/*
 * Helpers that tell a diagram one model element has changed. Each builds a DataChangeEvent with
 * that element as the single updated element and passes it to the diagram's notifyDataChanged.
 */
package oracle.bm.typemodel;

import oracle.bm.data.ElementReference;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DataSlotHolder;

public final class Util {
    
    
    /**
     * The parent element must be a DataSlotHolder, or the cast throws ClassCastException. Its
     * alternative owner is what gets reported.
     */
    public static void notifyDataChangedDataSlotParent(DiagramElement diagramElement) {
        DataSlotHolder dataSlotHolder = (DataSlotHolder)diagramElement.getParentDiagramElement();
        notifyDataChangeOnObject(diagramElement.getDiagram(), dataSlotHolder.getAlternativeOwner());
    }
    
    public static void notifyDataChangeOnObject(DiagramElement theObject) {
        notifyDataChangeOnObject(theObject.getDiagram(), theObject.getPrimaryElement());        
    }
    
    public static void notifyDataChangeOnObject(Diagram theDiagram, ElementReference theObject) {
        DataChangeEvent dataChangeEvent = new DataChangeEvent();
        dataChangeEvent.setUpdatedElements(new ElementReference[]{theObject});
        // The event is delivered to the diagram returned by theDiagram.getDiagram().
        theDiagram.getDiagram().notifyDataChanged(dataChangeEvent);        
    }
}
