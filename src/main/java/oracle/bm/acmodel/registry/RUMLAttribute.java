package oracle.bm.acmodel.registry;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.registry.RDataElementDataSlot;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.typemodel.redact.AttributeSignatureRedactor;

/**
 * The attributes of a class, rows of its attributes compartment, edited in place as signatures.
 */
public class RUMLAttribute extends RDataElementDataSlot
{
    public Redactor getRedactor(DiagramView view, String dataSlot, String elementType)
    {
        return new AttributeSignatureRedactor((CmnAppContext)view.getDoc().getApplicationContext(), view);
    }
}
