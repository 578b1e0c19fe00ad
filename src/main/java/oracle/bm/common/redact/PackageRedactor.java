package oracle.bm.common.redact;

import java.util.LinkedList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.alert.CWException;

/**
 * Redactor for the package path of an element.
 */
public class PackageRedactor extends BaseCacheRedactor {
    /**
     * Edits apply to the element in the modeler project's cache.
     */
    public PackageRedactor(CmnAppContext appContext, DiagramView view) {
        // edit on the element in the cache
        super(appContext, view, appContext.getModelerProjectContext().getCache(), null);
    }

    /**
     * Shows the package path that setObject computed for the current element.
     */
    protected String getDefaultString() throws Exception {
        return m_sig;
    }

    protected String getDefaultSignatureString() {
        return "";
    }

    // nothing to create
    public void createNewObject(ElementReference nref, ElementReference pref) throws CWException {
    }

    /**
     * Recalculate the package path of the element
     * when the object we are redacting changes.
     */
    public void setObject(ElementReference nref, ElementReference pref) throws CWException {
        super.setObject(nref, pref);
        // This runs after super.setObject, so the path reflects the newly set element.
        m_sig = PackageUtil.getPackagePath(getCache(), getEditElement(),
                                           PackageUtil.s_UML_SEPARATORS_RENDER);
    }

    /**
     * The text from the field is a package path.
     * Compute the real namespace reference within the top container.
     */
    protected boolean performProcess() throws Exception {
        // The packages on the typed path are ensured within the edited element's top container.
        String pathText = getComponentText();
        DataElement editElement = getEditElement();
        oracle.bm.meta.MetaElement topContainer =
            PackageUtil.getTopContainerME(getCache(), editElement);
        DataElement newPackage = PackageUtil.ensurePackagePath(getCache(),
                                                               pathText,
                                                               "::.",
                                                               topContainer);
        CID newPackageCID = newPackage.getId();
        CID objectCID = editElement.getId();

        // prevent reparenting to make a cycle.
        while (newPackage != null) {
            if (objectCID.equals(newPackage.getId())) {
                List seedElements = new LinkedList();
                seedElements.add(editElement);
                ValidationMessage newMsg =
                    new ValidationMessage(null,
                                          seedElements,
                                          MMModelElement.NAMESPACE_REFERENCE,
                                          "CircularPackage", new LinkedList());
                List msgList = new LinkedList();
                msgList.add(newMsg);
                if (!msgList.isEmpty())
                    throw new ValidationException(msgList);

            }
            // The walk ends when the namespace reference returns null. Only after the whole chain
            // passes is the namespace set.
            newPackage =
                getCache().getReferencedElement(newPackage, MMModelElement.NAMESPACE_REFERENCE);
        }
        // no exception, so the new name is fine.
        editElement.setProperty(MMModelElement.NAMESPACE_REFERENCE,
                                newPackageCID);
        return true;
    }

}
