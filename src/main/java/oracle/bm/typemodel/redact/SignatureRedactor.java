package oracle.bm.typemodel.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.redact.BaseCacheRedactor;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.typemodel.Util;
import oracle.bm.util.alert.CWException;

/**
 * In-place editing of a member of a classifier (an operation, an inner classifier ...) typed as a
 * signature in the classifier's compartment: an existing member is edited, a new one is made in
 * the classifier the compartment belongs to.
 */
abstract class SignatureRedactor extends BaseCacheRedactor
{
    protected ElementReference m_parent;

    SignatureRedactor(CmnAppContext appContext, DiagramView view)
    {
        super(appContext, view, appContext.getModelerCache(), null);
    }

    public void setObject(ElementReference parentRef, ElementReference elementRef) throws CWException
    {
        m_parent = parentRef;
        super.setObject(parentRef, elementRef);
    }

    public void createNewObject(ElementReference parentRef, ElementReference proposer) throws CWException
    {
        m_parent = parentRef;
    }

    protected String getDefaultString() throws Exception
    {
        return getEditElement() == null ? getDefaultSignatureString() : getSignatureText(getEditElement());
    }

    protected DataElement getParentElement() throws Exception
    {
        return (DataElement)m_parent.getElementReferenced(m_appContext);
    }

    public boolean endRedactIntl() throws CWException
    {
        boolean changed = super.endRedactIntl();
        if (changed && m_parent != null)
            Util.notifyDataChangeOnObject(m_view.getDoc(), m_parent);
        return changed;
    }

    public boolean isMassCreateRedactor()
    {
        return true;
    }

    protected abstract String getSignatureText(DataElement element) throws Exception;
}
