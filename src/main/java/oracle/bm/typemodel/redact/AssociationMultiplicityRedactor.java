package oracle.bm.typemodel.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.typemodel.util.MultiplicityHelper;
import oracle.bm.uml.metamodel.MMAssociationEnd;

/**
 * Edits the multiplicity of an association end, typed as ranges such as "1", "0..1", "*" or
 * "1..5, 7"; the text is stored in its normal form, and text that is no multiplicity is refused.
 */
public class AssociationMultiplicityRedactor extends SignatureRedactor
{
    public AssociationMultiplicityRedactor(CmnAppContext appContext, DiagramView view)
    {
        super(appContext, view);
    }

    protected String getSignatureText(DataElement end)
    {
        Object m = end.getProperty(MMAssociationEnd.MULTIPLICITY);
        return m == null ? "" : m.toString();
    }

    protected boolean performProcess() throws Exception
    {
        DataElement end = getEditElement();
        String text = MultiplicityHelper.getRangeText(MultiplicityHelper.parseMultiplicityText(getComponentText()));
        if (end == null || text.equals(getSignatureText(end)))
            return false;
        end.setProperty(MMAssociationEnd.MULTIPLICITY, text);
        return true;
    }
}
