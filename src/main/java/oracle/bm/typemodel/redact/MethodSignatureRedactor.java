/*
 * Parses text typed into a compartment into a UML operation of the owning classifier.
 * performProcess skips text equal to the current signature; otherwise, for a new operation, it
 * first creates the element and links it to the owner. CacheMethodHelper then fills the operation
 * from the text, using the owner's metatype.
 */
package oracle.bm.typemodel.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.typemodel.util.CacheMethodHelper;
import oracle.bm.uml.metamodel.MMUMLOperation;

/**
 * Edits an operation typed as "[+|#|-] name (Type param, ...) : Type".
 */
public class MethodSignatureRedactor extends SignatureRedactor
{
    public MethodSignatureRedactor(CmnAppContext appContext, DiagramView view)
    {
        super(appContext, view);
    }

    protected String getDefaultSignatureString()
    {
        return "+ operation() : void";
    }

    protected String getSignatureText(DataElement op) throws Exception
    {
        return CacheMethodHelper.getSignatureText(getCache(), op);
    }

    protected boolean performProcess() throws Exception
    {
        String text = getComponentText();
        DataElement op = getEditElement();
        // The match is exact, so a change in spacing alone is parsed again.
        if (op != null && text.equals(getSignatureText(op)))
            return false;
        DataElement owner = getParentElement();
        if (op == null)
        {
            // the owner must be known before the signature is read: a constructor is told by it
            op = getCache().createDataElement(MMUMLOperation.ME$);
            op.setProperty(MMUMLOperation.CLASSIFIER_REFERENCE, owner.getId());
        }
        // The operation is filled in place; both an edited and a new operation have their owner
        // reference set before this call.
        CacheMethodHelper.parseMethodString(getCache(), text, op, owner.getMetaType());
        return true;
    }
}
