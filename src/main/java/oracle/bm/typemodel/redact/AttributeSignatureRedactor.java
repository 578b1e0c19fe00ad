/*
 * Parses text typed into a classifier's compartment into a UML attribute. performProcess compares
 * the typed text with the attribute's current signature, then lets CacheAttributeHelper parse it
 * into the existing attribute, or into a new one under the compartment's classifier. The owner
 * comes from the parent set on the redactor.
 */
package oracle.bm.typemodel.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.typemodel.util.CacheAttributeHelper;
import oracle.bm.uml.metamodel.MMUMLAttribute;

/**
 * Edits an attribute typed as "[+|#|-] name [: Type]"; a new attribute is made in the classifier
 * of the compartment.
 */
public class AttributeSignatureRedactor extends SignatureRedactor
{
    public AttributeSignatureRedactor(CmnAppContext appContext, DiagramView view)
    {
        super(appContext, view);
    }

    protected String getDefaultSignatureString()
    {
        return "- attribute : String";
    }

    protected String getSignatureText(DataElement attribute) throws Exception
    {
        return CacheAttributeHelper.getSignatureText(getCache(), attribute);
    }

    protected boolean performProcess() throws Exception
    {
        String text = getComponentText();
        DataElement attribute = getEditElement();
        // Only an existing attribute whose text is unchanged counts as no change; with no
        // attribute, the text is always parsed.
        if (attribute != null && text.equals(getSignatureText(attribute)))
            return false;
        DataElement owner = getParentElement();
        attribute = CacheAttributeHelper.parseAttributeString(getCache(), text, attribute, MMUMLAttribute.ME$, owner, true);
        // The classifier reference is set on every result, new or edited, so the attribute always
        // points at the compartment's classifier.
        attribute.setProperty(MMUMLAttribute.CLASSIFIER_REFERENCE, owner.getId());
        return true;
    }
}
