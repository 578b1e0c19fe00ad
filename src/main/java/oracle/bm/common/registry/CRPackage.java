package oracle.bm.common.registry;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.util.ShapeSet;

/**
 * Registry base for package nodes. It adds a rule for removing a package as part of a multiple
 * selection.
 */
public abstract class CRPackage extends CRBaseNode
{
    /**
     * Constructor
     * 
     * @param nodeType The node type to constrain this to
     * @param alias The created node alias
     */
    public CRPackage(Class nodeType, String alias)
    {
        super(nodeType, alias);
    }


    /**
     * A package can only be removed as part of a multiple selection if it is empty.
     */
    public boolean isRemovableFromContext(ShapeSet _selected, DiagramElement shape, boolean isMultiSelect)
    {
        // Removing a package from a single selection is always allowed.
        if (isMultiSelect == false)
        {
            return true;
        }

        AppContext ac = shape.getDiagram().getApplicationContext();
        CmnAppContext mwac = (CmnAppContext) ac;
        IModelerProjectContext p = mwac.getModelerProjectContext();
        
        ElementReference er = shape.getPrimaryElement();
        if (er != null)
        {
            try
            {
                DataElement element = (DataElement)er.getElementReferenced(ac);
                
                if (element != null)
                {
                    // Is empty?
                    IProjectCache cache = p.getCache();
                    // The persistence provider decides whether the package is empty, and only an
                    // empty package may be removed with others.
                    return cache.getPersistenceProvider().checkPackageEmpty(p, element);
                }
            }
            catch (UnresolvedElementException ex)
            {

            }
            
        }
        
        // If there is no primary element, or it does not resolve, the package cannot be removed as
        // part of a multiple selection.
        return false;
    }

}
