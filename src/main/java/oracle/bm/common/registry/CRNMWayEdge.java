/*
 * Builds diagram edges whose model form is a middle element linked to two end elements. Each end
 * element points back to the middle and forward to the node it attaches to. The constructor fixes,
 * per side, the end element type and the references and properties that join them.
 * createEdge(boolean, EdgeContext) creates the middle element and both ends in one cache
 * transaction, using CRBaseUtil for placement. fetchEndReferences walks the same references back
 * to find the two attached nodes. createCopyWithThisEnd duplicates the middle and end elements,
 * repointing one side to a new node.
 */
package oracle.bm.common.registry;

import java.awt.Frame;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.ElementSort;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.util.alert.CWException;

/**
 * Base for an edge whose middle element is connected to its source and
 * destination through separate end elements.
 */
public abstract class CRNMWayEdge extends CRBaseEdge {

  /**
   * Property that receives the generated unique name on a new middle element, set only when the
   * edge meta type is primary.
   */
  private final MetaProperty m_whatIsMyNameProperty;

  // Determine what kind of source and destination we have
  private final String m_whatTypeIsMySourceEnd;
  /**
   * Property that gets a default name on each new source end element; null means ends stay
   * unnamed.
   */
  private final MetaProperty m_whatIsMySourceEndNameProperty;
  /**
   * Reference from a source end element to the middle element; fetchEndReferences searches along
   * it to find the ends.
   */
  private final MetaReference m_whatIsMySourceMiddleProperty;
  /**
   * Reference from a source end element to the node the edge attaches to on that side.
   */
  private final MetaReference m_whatIsMySourceEndProperty;
  /**
   * Property and direction used to sort the source end elements, so the first one in the list is
   * picked consistently.
   */
  private final MetaProperty m_whatIsMySourceEndSortProperty;
  private final boolean m_whatIsMySourceEndSortDirection;
  /**
   * Meta type name of destination end elements; the destination fields below mirror the source
   * ones.
   */
  private final String m_whatTypeIsMyDestinationEnd;
  private final MetaProperty m_whatIsMyDestinationEndNameProperty;
  private final MetaReference m_whatIsMyDestinationMiddleProperty;
  private final MetaReference m_whatIsMyDestinationEndProperty;
  private final MetaProperty m_whatIsMyDestinationEndSortProperty;
  private final boolean m_whatIsMyDestinationEndSortDirection;

  /**
   * Passes the display and drag-flavor arguments to CRBaseEdge and stores the rest. The
   * NameSpaceBased strings are meta type names that MetaElementFetcher resolves when an end is
   * needed.
   */
  public CRNMWayEdge(Class displayClass,
          String edgeTypeName,
          MetaProperty displayNameProperty,
          Object fromDocFlavor,
          Object fromURLFlavor,
          boolean containingEndCanBeAutoenterered,
          String sourceNameSpaceBased,
          MetaProperty sourceNameSpaceNameProperty,
          MetaReference sourceMMMidReference,
          MetaReference sourceMMEndReference,
          MetaProperty sourceSortProperty,
          boolean sourceSortIsAcending,
          String desitinationNameSpaceBased,
          MetaProperty destinationNameSpaceNameProperty,
          MetaReference destinatnMMMidReference,
          MetaReference destinationMMEndReference,
          MetaProperty destinationSortProperty,
          boolean destinationSortIsAcending) {
    super(displayClass, edgeTypeName, fromDocFlavor, fromURLFlavor, containingEndCanBeAutoenterered);
    m_whatIsMyNameProperty = displayNameProperty;
    m_whatTypeIsMySourceEnd = sourceNameSpaceBased;
    m_whatIsMySourceEndNameProperty = sourceNameSpaceNameProperty;
    m_whatIsMySourceMiddleProperty = sourceMMMidReference;
    m_whatIsMySourceEndProperty = sourceMMEndReference;
    m_whatIsMySourceEndSortProperty = sourceSortProperty;
    m_whatIsMySourceEndSortDirection = sourceSortIsAcending;
    m_whatTypeIsMyDestinationEnd = desitinationNameSpaceBased;
    m_whatIsMyDestinationEndNameProperty = destinationNameSpaceNameProperty;
    m_whatIsMyDestinationMiddleProperty = destinatnMMMidReference;
    m_whatIsMyDestinationEndProperty = destinationMMEndReference;
    m_whatIsMyDestinationEndSortProperty = destinationSortProperty;
    m_whatIsMyDestinationEndSortDirection = destinationSortIsAcending;
  }

  protected DataElement createEndObject(IProjectCache cache,
                                        DataElement newThing,
                                        EdgeTargetElement container,
                                        DiagramMouseEvent event,
                                        DataElement parentElement,
                                        boolean isSource) throws Exception {
    // The target shape and mouse event are not used here. Subclasses that override this can use
    // them.
    return createEndyThing(cache, newThing, parentElement, isSource);
  }

  /**
   * Creates one end element of the side chosen by isSource. It links the end to the middle element
   * and to parentElement by their ids, and gives it a default name when a name property is
   * configured.
   */
  protected DataElement createEndyThing(IProjectCache cache,
                                        DataElement newThing,
                                        DataElement parentElement,
                                        boolean isSource) throws Exception {

    MetaElement targetElementMetaType;
    MetaReference mMMidReference;
    MetaProperty endNameProperty;
    MetaReference mMEndReference;

    if (isSource) {
      targetElementMetaType = MetaElementFetcher.fetchMetaElement(m_whatTypeIsMySourceEnd);
      mMMidReference = m_whatIsMySourceMiddleProperty;
      endNameProperty = m_whatIsMySourceEndNameProperty;
      mMEndReference = m_whatIsMySourceEndProperty;
    } else {
      targetElementMetaType = MetaElementFetcher.fetchMetaElement(m_whatTypeIsMyDestinationEnd);
      mMMidReference = m_whatIsMyDestinationMiddleProperty;
      endNameProperty = m_whatIsMyDestinationEndNameProperty;
      mMEndReference = m_whatIsMyDestinationEndProperty;
    }

    // Create the end element and link it to the middle element and to its end
    DataElement newParticipant = cache.createDataElement(targetElementMetaType);

    MetaElement localsMetaElemen = newParticipant.getMetaType();

    newParticipant.setProperty(mMMidReference, newThing.getId());
    newParticipant.setProperty(mMEndReference, parentElement.getId());

    // Set the name of the new participant
    if (endNameProperty != null) {
      // Names are the meta type's NLS name plus 0 for the source or 1 for the destination. For
      // example, an NLS name of "End" gives "End0" and "End1".
      newParticipant.setProperty(endNameProperty,
              newParticipant.getMetaType().getNlsName() + (isSource ? 0 : 1));
    }

    return newParticipant;
  }

  /**
   * Final and empty, so subclasses hook in through the three-argument overload instead.
   */
  protected final void createMidThingCallout(IProjectCache cache, DataElement newThing)
          throws Exception {
  }

  protected void createMidThingCallout(IProjectCache cache, DiagramElementContainer dec, DataElement newThing)
      throws Exception {
    // Subclasses may override this to use information from the dec or its context
    createMidThingCallout(cache, newThing);
  }

  public DiagramEdge createEdge(Frame frame, boolean copyOperation,
                                DiagramElementContainer container,
                                EdgeTargetElement parentElement,
                                EdgeTargetElement endElem,
                                RegisteredEdge.CreateContext defaultContext) throws Exception {
    return null;
  }

  public DiagramEdge createEdge(Frame frame, boolean copyOperation,
                                DiagramElementContainer container,
                                EdgeTargetElement parentElement,
                                EdgeTargetElement endElem,
                                RegisteredEdge.CreateContext defaultContext,
                                boolean right) throws Exception {
    return null;
  }

  /**
   * Default placement is relative to the parent container; returning true makes createEdge place
   * the middle element relative to the diagram instead.
   */
  protected boolean isNestedNamespacePrevented(RegisteredEdge.EdgeContext context) {
    return false;
  }

  /**
   * Creates the middle element, names it, runs the callout, then creates the source end and, when
   * the context has a destination element, the destination end. All of this happens in one
   * transaction, aborted on any exception. The diagram edge is built only after the transaction
   * closes.
   */
  public DiagramEdge createEdge(boolean copyOperation, RegisteredEdge.EdgeContext context) throws Exception {
    CmnAppContext cac = (CmnAppContext) context.getParentContext().getDiagram().getApplicationContext();
    IProjectCache modelerCache = cac.getModelerCache();
    IModelerProjectContext projectCtx = cac.getModelerProjectContext();
    boolean savePackageToName = isNestedNamespacePrevented(context);
    // Endpoints are resolved before the transaction opens, so resolution failures are thrown
    // without any abort.
    DataElement sourceElement = (DataElement) context.getSourceElement().getPrimaryElement().getElementReferenced(context.getParentContext().getDiagram().getApplicationContext());
    DataElement destElement = context.getDestinationElement() != null ?
            (DataElement) context.getDestinationElement().getPrimaryElement().getElementReferenced(context.getParentContext().getDiagram().getApplicationContext()) : null ;
    DataElement newThing;

    try {
      modelerCache.getTransactionManager().openTransaction();

      MetaElement edgeMeta = MetaElementFetcher.fetchMetaElement(getType());

      DataElement sourceClassifier = null;
      DataElement destinationClassifier = null;

      // figure out where it should live
      newThing = CRBaseUtil.createAndSetContianer(modelerCache,
              savePackageToName ? context.getParentContext().getDiagram() : context.getParentContext(),
              edgeMeta,
              false);

      if (edgeMeta.isPrimary()) {
        // Set the name
        String uniqueName = getNextUniqueNameForElement(context.getParentContext(), projectCtx, newThing, sourceElement, destElement, sourceClassifier, destinationClassifier);
        newThing.setProperty(m_whatIsMyNameProperty, uniqueName);
      }

      // create the middle object, then the end points
      createMidThingCallout(modelerCache, context.getParentContext(), newThing);

      // Create the source and destination end elements
      createEndObject(modelerCache, newThing, context.getSourceElement(), context.getSourceEvent(), sourceElement, true);

      // An edge context without a destination element gets only a source end element.
      if (destElement != null)
        createEndObject(modelerCache, newThing, context.getDestinationElement(), context.getDestinationEvent(), destElement, false);
      modelerCache.getTransactionManager().closeTransaction();

    } catch (Exception dbe) {
      modelerCache.getTransactionManager().abortTransaction();
      throw dbe;
    }

    if (newThing != null) {
      // Actually go out and create the middle edge
      return createEdge(newThing, context);
    } else
      return null;
  }

  /**
   * Returns the nodes attached at each end as a two-slot array: source first, destination second.
   * Returns null when the edge element resolves to null, or when any lookup throws.
   */
  public ElementReference[] fetchEndReferences(ElementReference er, Diagram d) {
    try {
      CmnAppContext cac = (CmnAppContext) d.getApplicationContext();
      IProjectCache cache = cac.getModelerCache();
      DataElement dataElem = (DataElement) er.getElementReferenced(d.getApplicationContext(),
	      		 IUnresolvedElementManager.s_NULL_OBJECT);

      if (dataElem == null)
        return null;

      ElementReference[] ref = new ElementReference[2];
      // Finds end elements of each side's type whose middle reference points at this edge element.
      List passern = cache.getReferencingElements(dataElem, m_whatIsMySourceMiddleProperty, m_whatTypeIsMySourceEnd);
      List dpassern = cache.getReferencingElements(dataElem, m_whatIsMyDestinationMiddleProperty, m_whatTypeIsMyDestinationEnd);
      MetaElement mmEnd = MetaElementFetcher.fetchMetaElement(m_whatTypeIsMySourceEnd);
      MetaElement mmDEnd = MetaElementFetcher.fetchMetaElement(m_whatTypeIsMyDestinationEnd);

      // Make sure that they are in the right order
      ElementSort.sortList(passern, m_whatIsMySourceEndSortProperty, m_whatIsMySourceEndSortDirection);
      ElementSort.sortList(dpassern, m_whatIsMyDestinationEndSortProperty, m_whatIsMyDestinationEndSortDirection);

      // We must return just 2 elements
      DataElement passe = null;

      // Only the first end element per side, after sorting, is used. An empty list makes get(0)
      // throw, which the catch below turns into a null result.
      if (passern.get(0) != null) {
				passe = cache.getReferencedElement((DataElement)passern.get(0), m_whatIsMySourceEndProperty);

        if (passe != null) {
          ref[0] = Util.makeER(passe);
        } else {
          // When the attached node cannot be loaded, the reference is built from the raw CID
          // stored in the end element.
          ref[0] = Util.makeER((CID) (((DataElement)passern.get(0)).getProperty(m_whatIsMySourceEndProperty)));
        }
      }

      if (dpassern.get(0) != null) {
					passe = cache.getReferencedElement((DataElement)dpassern.get(0), m_whatIsMyDestinationEndProperty);

        if (passe != null) {
          ref[1] = Util.makeER(passe);
        } else {
          ref[1] = Util.makeER((CID) (((DataElement)dpassern.get(0)).getProperty(m_whatIsMyDestinationEndProperty)));
        }
      }

      return ref;

    } catch (Exception ex) {
      return null;
    }
  }

  public void reparentEdgeTransfer(Frame frame, IProjectCache cache,
                                   DataElement transferee,
                                   boolean sourceSide, DataElement otherParent) throws Exception {
  }

  /**
   * Creates a new middle element like originalEdge, plus copies of its first source and
   * destination end elements, with one side's node replaced by newEnd.
   */
  public DataElement createCopyWithThisEnd(Frame frame, IProjectCache cache,
                                           DataElement newEnd, boolean newISSource,
                                           DataElement originalEdge) throws Exception {
    DataElement newEdge = cache.createDataElement(MetaElementFetcher.fetchMetaElement(getType()));

    // Copy the relationship
    CRBaseUtil.copyProperties(cache, originalEdge, newEdge);

    // Copy the two endpoints
    List passern = cache.getReferencingElements(originalEdge, m_whatIsMySourceMiddleProperty, m_whatTypeIsMySourceEnd);
    List dpassern = cache.getReferencingElements(originalEdge, m_whatIsMyDestinationMiddleProperty, m_whatTypeIsMyDestinationEnd);

    DataElement newSource = cache.createDataElement(MetaElementFetcher.fetchMetaElement(m_whatTypeIsMySourceEnd));
    // copyProperties also copies the middle reference from the original end, so the lines below
    // must run after it to repoint both ends at the new edge.
    CRBaseUtil.copyProperties(cache, (DataElement) passern.get(0), newSource);

    DataElement newDestination = cache.createDataElement(MetaElementFetcher.fetchMetaElement(m_whatTypeIsMyDestinationEnd));
    CRBaseUtil.copyProperties(cache, (DataElement) dpassern.get(0), newDestination);

    newSource.setProperty(m_whatIsMySourceMiddleProperty, newEdge.getId());
    newDestination.setProperty(m_whatIsMyDestinationMiddleProperty, newEdge.getId());

    // Only the side named by newISSource changes its node; the other end keeps the node copied
    // from the original.
    if (newISSource) newSource.setProperty(m_whatIsMySourceEndProperty, newEnd.getId());
    else newDestination.setProperty(m_whatIsMyDestinationEndProperty, newEnd.getId());

    return newEdge;
  }

  public final DiagramEdge createEdge(Frame frame, boolean copyOperation,
                                      DiagramElementContainer container,
                                      EdgeTargetElement parentElement,
                                      EdgeTargetElement endElem) throws Exception {
    return null;
  }

  /**
   * Delegates to the project's persistence provider using only the project context and the new
   * element; overrides can use the endpoint arguments to build a name.
   */
  protected String getNextUniqueNameForElement(DiagramElementContainer context,
                                               IModelerProjectContext projectCtx,
                                               DataElement newThing,
                                               DataElement sourceElement,
                                               DataElement destElement, DataElement sourceClassifier,
                                               DataElement destinationClassifier) throws
          UnresolvedElementException {
    return projectCtx.getCache().getPersistenceProvider().getNextUniqueNameForElement(projectCtx, newThing);
  }
}
