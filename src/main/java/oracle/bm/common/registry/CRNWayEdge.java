package oracle.bm.common.registry;

import java.awt.Frame;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.ElementSort;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;

/**
 * Edge class for an 'n' sized node. It creates the 3 interlocking elements: the edge top and the two end points.
 * Where:
 * 
 * <pre>
 * EdgeTop = containing diagram and connection between ends
 * EdgeEnd = participation with another element
 * </pre>
 */
public abstract class CRNWayEdge extends CRBaseEdge
{
    /**
     * The name, end-name and end-sort properties set here are written onto the middle and end
     * elements by createEndyThing and createEdge. The end-sort property is also what
     * fetchEndReferences and reparentEdgeTransfer sort on.
     */
    private final MetaProperty      m_whatIsMyNameProperty;
    private final String            m_whatTypeIsMyEnd;
    private final MetaReference     m_whatIsMyMiddleProperty;
    private final MetaReference     m_whatIsMyEndProperty;
    private final MetaProperty      m_whatIsMyEndNameProperty;
    private final MetaProperty      m_whatIsMyEndSortProperty;
    private final boolean           m_whatIsMyEndSortDirection;

    
    /**
     * Constructor
     * 
     * @param edgeType The edge type to constrain this to
     * @param alias The created edge alias
     * @param whatIsMyNameProperty The unique name property used for this edge (set to "null" if non-primary)
     * @param sources The end source types
     * @param targets The end target types
     * @param sourceIsMiddle TRUE is the source connects to the holding element,
     *            otherwise (if FALSE) the target connects to the holding element
     * @param whatTypeIsMyEnd The end type
     * @param whatIsMyEndNameProperty The end name property (set to "null" if non-primary end)
     * @param whatIsMyMiddleProperty The names of the properties within each end that points to the holding/middle
     *            element (ie. keys to holding element)
     * @param whatIsMyEndProperty The names of the properties within each end that points to one of the terminal elements
     *            (ie. keys to source/target element)
     * @param whatIsMyEndSortProperty The property used to determin the order
     * @param whatIsMyEndSortDirection TRUE as ascending sort order
     */
    public CRNWayEdge(Class edgeType, String alias, MetaProperty whatIsMyNameProperty, Object sources, Object targets,
            boolean sourceIsMiddle, String whatTypeIsMyEnd, MetaProperty whatIsMyEndNameProperty,
            MetaReference whatIsMyMiddleProperty, MetaReference whatIsMyEndProperty, MetaProperty whatIsMyEndSortProperty,
            boolean whatIsMyEndSortDirection)
    {
        super(edgeType, alias, sources, targets, sourceIsMiddle);

        m_whatIsMyNameProperty = whatIsMyNameProperty;
        m_whatTypeIsMyEnd = whatTypeIsMyEnd;
        m_whatIsMyEndNameProperty = whatIsMyEndNameProperty;
        m_whatIsMyMiddleProperty = whatIsMyMiddleProperty;
        m_whatIsMyEndProperty = whatIsMyEndProperty;
        m_whatIsMyEndSortProperty = whatIsMyEndSortProperty;
        m_whatIsMyEndSortDirection = whatIsMyEndSortDirection;
    }

    /**
     * Create the and set the properties for the end .. this will be the holding element that links to your source and
     * target elements where one is your left hand and other right hand
     * 
     * @param cache The project cache
     * @param middleElement The middle element
     * @param sourceElement The source model element
     * @param isleftHand True if this element is the left hand end
     * 
     * @return the new model element
     */
    protected DataElement createEndyThing(IProjectCache cache, DataElement middleElement, DataElement sourceElement,
            DataElement other, boolean isleftHand) throws Exception
    {
        // Returns null without setting anything when the cache gives no element for the end type.
        DataElement endyElement = cache
                .createDataElement(MetaElementFetcher.fetchMetaElement(m_whatTypeIsMyEnd));
        if (endyElement == null)
        {
            return null;
        }

        if (m_whatIsMyEndNameProperty != null)
        {
            // The end name is only written when an end name property was given: "end0" for the
            // left hand end, "end1" for the right.
            endyElement.setProperty(m_whatIsMyEndNameProperty, "end" + (isleftHand ? 0 : 1));
        }

        // The left end gets 0 and the right end 10. With an ascending sort direction, sorting on
        // this property puts the left end at index 0 and the right end at index 1.
        int sortValue = isleftHand ? 0 : 10;

        endyElement.setProperty(m_whatIsMyEndSortProperty, new Integer(sortValue));
        endyElement.setProperty(m_whatIsMyMiddleProperty, middleElement.getId());
        endyElement.setProperty(m_whatIsMyEndProperty, sourceElement.getId());

        return endyElement;
    }

    /**
     * Perform any additional tailing on the end.
     */
    protected void postCreateEndyThing(IProjectCache cache, DataElement endyElement, boolean isleftHand)
            throws Exception
    {
        
    }
    
    /**
     * Always returns null; edges are created through the edge context variant.
     */
    public DiagramEdge createEdge(Frame parent, boolean showEditor, DiagramElementContainer parentContext,
            EdgeTargetElement source, EdgeTargetElement target) throws Exception
    {
        return null;
    }

    /**
     * Creates the middle element and its two ends, then the diagram edge for it.
     */
    public DiagramEdge createEdge(boolean showEditor, RegisteredEdge.EdgeContext ec) throws Exception
    {
        DiagramEdge newEn;
        
        DiagramElementContainer parentContext = ec.getParentContext();

        AppContext ac = parentContext.getDiagram().getApplicationContext();

        CmnAppContext mwac = (CmnAppContext) parentContext.getDiagram().getApplicationContext();
        IModelerProjectContext p = mwac.getModelerProjectContext();
        IProjectCache cache = p.getCache();

        String edgeType = getType();

        DataElement source = ((DataElement) ec.getSourceElement().getPrimaryElement().getElementReferenced(ac));
        DataElement target = ((DataElement) ec.getDestinationElement().getPrimaryElement().getElementReferenced(ac));

        MetaElement element = MetaElementFetcher.fetchMetaElement(edgeType);

        try
        {
            // The middle element and both ends are created inside one transaction. It is closed
            // before the diagram shape is built from the middle element.
            cache.getTransactionManager().openTransaction();

            DataElement edge = CRBaseUtil.createAndSetContianer(cache, parentContext, element, false);
            if (edge == null)
            {
                cache.getTransactionManager().abortTransaction();
                return null;
            }


            // The source is always the left hand end and the target the right hand end. The left
            // end is created first and passed to the right end as the other end.
            DataElement sourceEndy = createEndyThing(cache, edge, source, null, true);
            DataElement targetEndy = createEndyThing(cache, edge, target, sourceEndy, false);

            postCreateEndyThing(cache, sourceEndy, true);
            postCreateEndyThing(cache, targetEndy, false);
            
            // Only a primary edge type gets a unique name. For non-primary types the name property
            // may be null.
            if (element.isPrimary())
            {
                String nextName = getNextUniqueNameForElement(parentContext, p, edge, source, target, sourceEndy,
                        targetEndy);
                edge.setProperty(m_whatIsMyNameProperty, nextName);
            }

            cache.getTransactionManager().closeTransaction();

            newEn = createEdge(Util.makeER(edge), ec);
        }
        catch (ValidationException ve)
        {
            // warn the user and continue
            ValidationDisplay.showException(ve);
            // A validation failure is shown to the user, the transaction is aborted and no edge is
            // returned. Any other exception also aborts the transaction and is rethrown.
            cache.getTransactionManager().abortTransaction();
            return null;
        }
        catch (Exception ex)
        {
            cache.getTransactionManager().abortTransaction();
            throw oracle.bm.util.alert.Util.returnException(ex);
        }

        return newEn;
    }

    /**
     * Export this methods so that custom detection good be performed during creation
     */
    protected String getNextUniqueNameForElement(DiagramElementContainer parentContext, IModelerProjectContext p,
            DataElement edge, DataElement source, DataElement target, DataElement sourceEndy, DataElement targetEndy)
            throws UnresolvedElementException
    {
        IProjectCache cache = p.getCache();
        return cache.getPersistenceProvider().getNextUniqueNameForElement(p, edge);
    }

    /**
     * Fetch the ends of these 'N' way edges
     */
    public ElementReference[] fetchEndReferences(ElementReference leftOverSource, Diagram d)
    {
        AppContext ac = d.getApplicationContext();

        try
        {
            IProjectCache cache = ((CmnAppContext) d.getApplicationContext()).getModelerCache();
            DataElement leftOverEle = (DataElement) leftOverSource.getElementReferenced(ac);

            ElementReference[] ret = new ElementReference[2];

            // These are the end elements that point at the middle element. After sorting, index 0
            // is the end with the lower sort value, so the left end when the sort direction is
            // ascending.
            List refs = cache.getReferencingElements(leftOverEle, m_whatIsMyMiddleProperty, m_whatTypeIsMyEnd);
            ElementSort.sortList(refs, m_whatIsMyEndSortProperty, m_whatIsMyEndSortDirection);
            // If there are fewer than two ends, get throws, and the catch below returns null.
            if (refs.get(0) != null)
            {

                DataElement element = cache.getReferencedElement((DataElement) refs.get(0), m_whatIsMyEndProperty,
                        IUnresolvedElementManager.s_NULL_OBJECT);
                // If either terminal element does not resolve, null is returned rather than a
                // half-filled array.
                if (element == null)
                {
                    return null;
                }
                ret[0] = Util.makeER(element);
            }

            if (refs.get(1) != null)
            {
                DataElement element = cache.getReferencedElement((DataElement) refs.get(1), m_whatIsMyEndProperty,
                        IUnresolvedElementManager.s_NULL_OBJECT);
                if (element == null)
                {
                    return null;
                }
                ret[1] = Util.makeER(element);
            }

            return ret;
        }
        catch (Exception ex)
        {
            // Any failure while resolving ends gives null, not an exception.
            return null;
        }
    }

    /**
     * Transfer
     */
    public void reparentEdgeTransfer(Frame frame, IProjectCache cache, DataElement target, boolean isLeftHandEnd,
            DataElement underlyingElement) throws Exception
    {
        // The ends are sorted the same way as in fetchEndReferences, so index 0 is the left hand
        // end. Only that end's terminal reference is changed; the middle element is left as it is.
        List referees = cache.getReferencingElements(underlyingElement, m_whatIsMyMiddleProperty, m_whatTypeIsMyEnd);
        ElementSort.sortList(referees, m_whatIsMyEndSortProperty, m_whatIsMyEndSortDirection);

        if (isLeftHandEnd)
        {
            DataElement leftEnd = (DataElement) referees.get(0);
            leftEnd.setProperty(m_whatIsMyEndProperty, target.getId());
        }
        else
        {
            DataElement leftEnd = (DataElement) referees.get(1);
            leftEnd.setProperty(m_whatIsMyEndProperty, target.getId());
        }
    }

    /**
     * Create a copy with the edge
     */
    
    public DataElement createCopyWithThisEnd(Frame frame, IProjectCache cache,
            DataElement newEnd, boolean isLeftHandEnd, DataElement srcTopElement) throws Exception
    {

        // The copy gets a new top element and two new end elements, each filled from the source's
        // properties.
        MetaElement metaElement = MetaElementFetcher.fetchMetaElement(getType());
        DataElement copyTopElement = cache.createDataElement(metaElement);
        CRBaseUtil.copyProperties(cache, srcTopElement, copyTopElement);

        List referees = cache.getReferencingElements(srcTopElement, m_whatIsMyMiddleProperty, m_whatTypeIsMyEnd);
        ElementSort.sortList(referees, m_whatIsMyEndSortProperty, m_whatIsMyEndSortDirection);

        // Assume that two exist
        MetaElement endElement = MetaElementFetcher.fetchMetaElement(m_whatTypeIsMyEnd);
        DataElement leftEnd = cache.createDataElement(endElement);

        CRBaseUtil.copyProperties(cache, (DataElement) referees.get(0), leftEnd);

        endElement = MetaElementFetcher.fetchMetaElement(m_whatTypeIsMyEnd);
        DataElement rightEnd = cache.createDataElement(endElement);

        CRBaseUtil.copyProperties(cache, (DataElement) referees.get(1), rightEnd);

        // Both copied ends are pointed at the new top element. Only the end chosen by
        // isLeftHandEnd then gets newEnd as its terminal.
        leftEnd.setProperty(m_whatIsMyMiddleProperty, copyTopElement.getId());
        rightEnd.setProperty(m_whatIsMyMiddleProperty, copyTopElement.getId());

        if (isLeftHandEnd)
        {
            leftEnd.setProperty(m_whatIsMyEndProperty, newEnd.getId());
        }
        else
        {
            rightEnd.setProperty(m_whatIsMyEndProperty, newEnd.getId());
        }

        return copyTopElement;
    }
}
