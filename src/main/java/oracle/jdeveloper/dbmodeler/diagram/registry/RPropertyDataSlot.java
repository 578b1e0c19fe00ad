/*
 * Makes property slots in database diagrams editable as text through a PropertyRedactor while
 * refusing every attempt to remove them, in both removeElement overloads and in the
 * context-removal check.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import oracle.bm.common.CmnAppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseDataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.jdeveloper.dbmodeler.diagram.redact.PropertyRedactor;

public class RPropertyDataSlot extends RBaseDataSlot {

    /**
     * Returns the same kind of redactor for every key and attribute; only the document's
     * application context and the view are passed on.
     */
    public Redactor getRedactor(DiagramView diagramView, String nseKey, String attrProp){
        return new PropertyRedactor((CmnAppContext) diagramView.getDoc().getApplicationContext(), diagramView);
    }

    @Override
    public boolean isRemovableFromContext(ShapeSet shapeSet, DiagramElement diagramElement, boolean isRemovable) {
        // Always false, so the context never offers removal; the removeElement overloads throw if
        // they are called anyway.
        return false;
    }
    
    @Override
    public void removeElement(DiagramElement element, boolean isRemovable, boolean includeRefObjects)  throws Exception { 
      throw new IllegalStateException("Attempt to delete a property: RPropertyDataSlot");
    }

    @Override
    public void removeElement(DiagramElement element, boolean isRemovable)  throws Exception { 
      throw new IllegalStateException("Attempt to delete a property: RPropertyDataSlot");
    }
}
