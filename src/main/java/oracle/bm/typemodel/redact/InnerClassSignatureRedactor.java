/*
 * Parses text typed into a compartment into an inner class or interface of the owning classifier.
 * performProcess skips text that matches the current signature, then hands it to InnerClassHelper
 * with the owner's metatype and both candidate kinds. It sets the namespace only on a classifier
 * that did not exist before.
 */
package oracle.bm.typemodel.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.typemodel.util.InnerClassHelper;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * Edits an inner class or interface typed as "[+|#|-] [class|interface] name".
 */
public class InnerClassSignatureRedactor extends SignatureRedactor
{
    public InnerClassSignatureRedactor(CmnAppContext appContext, DiagramView view)
    {
        super(appContext, view);
    }

    protected String getDefaultSignatureString()
    {
        return "+ class Inner";
    }

    protected String getSignatureText(DataElement cls) throws Exception
    {
        return InnerClassHelper.getSignatureText(getCache(), cls, MMUMLClass.ME$, MMUMLInterface.ME$);
    }

    protected boolean performProcess() throws Exception
    {
        String text = getComponentText();
        DataElement cls = getEditElement();
        // Both sides are trimmed, so text that differs only by leading or trailing spaces counts
        // as no change.
        if (cls != null && text.trim().equals(getSignatureText(cls).trim()))
            return false;
        DataElement owner = getParentElement();
        // The owner's metatype and the class and interface kinds are passed on, so which kind is
        // made is settled inside the helper.
        DataElement result = InnerClassHelper.parseInnerClassString(getCache(), m_view, text, cls,
                                                                     owner.getMetaType(), MMUMLClass.ME$, MMUMLInterface.ME$);
        // An edited classifier keeps its namespace; only a new one is placed under the owner.
        if (cls == null)
            result.setProperty(MMClassifier.NAMESPACE_REFERENCE, owner.getId());
        return true;
    }
}
