/*
 * Operation data-slot handler whose editing is done through a method-signature redactor.
 */
package oracle.bm.acmodel.registry;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.registry.RDataElementDataSlot;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.typemodel.redact.MethodSignatureRedactor;

public class RUMLOperation extends RDataElementDataSlot {
    public RUMLOperation () {
    }


    /**
     * Ignores dataSlot and elementType, and casts the document's application context to
     * CmnAppContext, which throws ClassCastException for any other type.
     */
    public Redactor getRedactor( DiagramView view, String dataSlot, String elementType) {
        return new MethodSignatureRedactor((CmnAppContext)view.getDoc().getApplicationContext(), view);
    }
}
