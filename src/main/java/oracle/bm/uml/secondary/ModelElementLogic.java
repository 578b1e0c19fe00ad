package oracle.bm.uml.secondary;

import java.util.Iterator;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.data.secondary.ISecondaryUpdateLogic;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMDependencyClient;
import oracle.bm.uml.metamodel.MMDependencySupplier;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Base secondary update logic. On delete it removes dependencies; on structure changes it keeps
 * the UML path stored in the element id current.
 */
public class ModelElementLogic implements ISecondaryUpdateLogic
{
    //---------------------------------------------------------------------------
    public void onCreate(IDataElementManager idataelementmanager, ISecondaryEvent isecondaryevent) throws Exception
    {
    }

    //---------------------------------------------------------------------------
    public void onUpdate(IDataElementManager idataelementmanager, ISecondaryEvent isecondaryevent) throws Exception
    {

    }

    //---------------------------------------------------------------------------
    public void onDelete(IDataElementManager manager, ISecondaryEvent event) throws Exception
    {
        // For each supplier or client entry naming this element, the whole dependency is deleted,
        // not just that entry.
        processReferencingElements(manager, event, MMDependencySupplier.SUPPLIER_ELEMENT_TYPE_REFERENCE, MMDependencySupplier.DEPENDENCY_REFERENCE);
        processReferencingElements(manager, event, MMDependencyClient.CLIENT_ELEMENT_TYPE_REFERENCE, MMDependencyClient.DEPENDENCY_REFERENCE);
    }

    //---------------------------------------------------------------------------
    public void onStructure(IDataElementManager manager, ISecondaryEvent event) throws Exception
    {
        // depending on the operation required the entry context may be different
        DataElement source = event.getElement();
        // pre may be null. Then only a missing path triggers recalculation.
        DataElement pre = event.getPreChangeElement();
        updateUMLPath(manager, source, pre);
    }

    //---------------------------------------------------------------------------
    public void onTypeChange(IDataElementManager idataelementmanager, ISecondaryEvent isecondaryevent) throws Exception
    {
    }

    //---------------------------------------------------------------------------
    /**
    * Recomputes and stores the UML path of the element when it is missing or, if the
    * extra check is enabled, when the name or namespace of a primary element changed.
    */
    //---------------------------------------------------------------------------
    private String updateUMLPath(IDataElementManager manager, DataElement element, DataElement pre) throws UnresolvedElementException
    {
        boolean shouldCalcUMLPath = false;
        MetaElement meta = element.getMetaType();
        CID id = element.getId();
        String umlPath = id.getUMLPath();

        // check if the uml path is valid
        shouldCalcUMLPath |= (umlPath == null || umlPath.length() == 0);

        // there is some non performance sensitive code that can compare names as well as obj id's may need to extend this 
        // to caputure top level name changes.
        if (pre != null && performExtraUmlPathCheck() && meta.isPrimary())
        {
            // Exceptions from the comparison, such as a null name or namespace, are swallowed and
            // leave the flag unchanged.
            try
            {
                if (!element.getProperty(MMModelElement.NAMESPACE_REFERENCE).equals(pre.getProperty(MMModelElement.NAMESPACE_REFERENCE)) || !element.getProperty(MMModelElement.NAME).equals(pre.getProperty(MMModelElement.NAME)))
                {
                    shouldCalcUMLPath = true;
                }
            }
            catch (Exception e)
            {
            }
        }
        if (shouldCalcUMLPath)
        {
            if (meta.isPrimary())
            {
                // A primary element gets its full path built with Java-style separators.
                umlPath = PackageUtil.getFullPath(manager, element, ICacheConstants.s_JAVA_SEPARATORS_RENDER);
            }
            else
            {
                // non-primary elements take the path of their owning element
                DataElement owner = manager.getReferencedOwningElement(element);
                if (owner != null)
                {
                    // The recursive call passes a null pre, so the owner's path is recalculated
                    // only if it is missing. The recursion stops at a primary owner or at an
                    // element without an owner.
                    umlPath = updateUMLPath(manager, owner, null);
                }
            }

            // A non-primary element with no owner keeps its previous null or empty path.
            if (umlPath != null)
            {
                id.setUMLPath(umlPath);
                // The modified id is set back as a property so the element records the new path.
                element.setProperty(MMModelElement.ID, id);
            }
        }

        // Returns the stored path even when nothing was recalculated, which the recursion for
        // non-primary elements relies on.
        return umlPath;
    }

    //---------------------------------------------------------------------------
    /**
     * template method called to determine if the extra uml path check is performed
     * If overridden to return true then in addition the names properties of the top level 
     * element is determined to have been changed
     */
    //---------------------------------------------------------------------------
    protected boolean performExtraUmlPathCheck()
    {
        return false;
    }

    //--------------------------------------------------------------------------------
    /**
     * For every element referencing the event's element through fromRef, this method
     * deletes the element it references through toRef
     *
     */
    //--------------------------------------------------------------------------------
    protected final void processReferencingElements(IDataElementManager manager, ISecondaryEvent event, MetaReference fromRef, MetaReference toRef) throws UnresolvedElementException
    {
        // Unlike processIncomingRelationship, this deletes the element reached through toRef, not
        // the referencing element.
        List referencing = manager.getReferencingElements(event.getElement(), fromRef);
        if (referencing != null)
        {
            for (Iterator iter = referencing.iterator(); iter.hasNext();)
            {
                DataElement element = (DataElement) iter.next();
                DataElement ref = manager.getReferencedElement(element, toRef);
                // Referencing elements with no toRef target are skipped.
                if (ref != null)
                {
                    manager.deleteDataElement(ref);
                }
            }
        }
    }
}
