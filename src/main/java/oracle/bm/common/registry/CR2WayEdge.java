/*
 * Defines an edge type whose data element stores the ids of its two ends in two foreign-key
 * properties, one for the source and one for the destination. The context-based createEdge
 * resolves both ends and opens a cache transaction. Inside it, it runs the cleanUpEdge hook,
 * creates the element in the parent container, writes both keys and the name, and runs the
 * connectUpEdge hook, then commits. Only after that does it build the diagram edge.
 * fetchEndReferences reads the two keys back to find the ends, and repaireInfoMap searches for an
 * existing element that joins a given pair. When one end moves, reparentEdgeTransfer and
 * createCopyWithThisEnd rewrite only that end's key.
 */
package oracle.bm.common.registry;

import java.awt.Frame;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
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
import oracle.bm.meta.MetaReference;

// This is for a (usually) 2ary edge where from and to are foreign keys
// on the edge element itself
public abstract class CR2WayEdge extends CRBaseEdge
{
  // STRUCTURAL LINKS
  protected final MetaReference m_fkForSrc;
  /**
   * The source key holds the id of the source element and the destination key holds the id of the
   * destination element; every method below reads or writes ends only through these two.
   */
  protected final MetaReference m_fkForDst;

  public CR2WayEdge(Class aClass, String aType, Object srcDiscrim, MetaReference fkForSrc, Object dstDiscrim, MetaReference fkForDst, boolean transferable)
  {
    super(aClass, aType, srcDiscrim, dstDiscrim, transferable);
    m_fkForSrc = fkForSrc;
    m_fkForDst = fkForDst;
  }

  /////////// CREATION ///////////
  public DiagramEdge createEdge(Frame frame, boolean newEdge, DiagramElementContainer parentContext, EdgeTargetElement source, EdgeTargetElement destination) throws Exception
  {
    // NO-OP
    return null;
  }

  /**
   * Runs inside the creation transaction before the new element exists, so anything it deletes is
   * rolled back if creation later fails.
   */
  protected void cleanUpEdge(Frame frame, IProjectCache cache, DataElement src, DataElement dst) throws Exception
  {
    // NO-OP by default.
  }

  /**
   * Runs after both keys and the name are set but before the commit, so an exception here aborts
   * the whole creation.
   */
  protected void connectUpEdge(Frame frame, IProjectCache cache, DataElement edge, DataElement src, DataElement dst) throws Exception
  {
    // NO-OP by default.
  }

  public DiagramEdge createEdge(boolean newEdge, RegisteredEdge.EdgeContext context) throws Exception
  {
    DiagramElementContainer parentContext = context.getParentContext();
    IProjectCache cache = ((CmnAppContext) parentContext.getDiagram().getApplicationContext()).getModelerCache();
    DiagramEdge de = null;

    try
    {
      // Every write from here to the commit belongs to this one transaction; both catch blocks
      // abort it.
      cache.getTransactionManager().openTransaction();

      // 1. Get the two ends of the edge we're creating
      DataElement source = (DataElement) context.getSourceElement().getPrimaryElement().getElementReferenced(parentContext.getDiagram().getApplicationContext());
      DataElement destination = (DataElement) context.getDestinationElement().getPrimaryElement().getElementReferenced(parentContext.getDiagram().getApplicationContext());

      // 2. Delete and tidy any existing links we might want to override.
      cleanUpEdge(context.getModalContext(), cache, source, destination);

      // 3. And make and connect up the new element
      DataElement newRelationship = CRBaseUtil.createAndSetContianer(cache, parentContext, MetaElementFetcher.fetchMetaElement(getType()), false);
      if (newRelationship == null)
      {
        // The generic catch below aborts the transaction and rethrows this exception.
        throw new IllegalStateException("Couldn't create something of type " + getType());
      }

      MetaElement me = newRelationship.getMetaType();

      // Swapping changes only the order of the two writes; each key still gets the same id.
      if (!isSwapped())
      {
        newRelationship.setProperty(m_fkForSrc, source.getId());
        newRelationship.setProperty(m_fkForDst, destination.getId());
      }
      else
      {
        newRelationship.setProperty(m_fkForDst, destination.getId());
        newRelationship.setProperty(m_fkForSrc, source.getId());
      }

      // The name is the bare type, with no numeric suffix.
      newRelationship.setProperty(me.getProperty("NAME"), getType());

      // 4. Now connect it up...
      connectUpEdge(context.getModalContext(), cache, newRelationship, source, destination);

      // The commit comes before the diagram edge is made, so the edge wraps an element that is
      // already stored.
      cache.getTransactionManager().closeTransaction();

      de = createEdge(Util.makeER(newRelationship), context);

    }

    catch (ValidationException ve)
    {
      // Validation failures are shown to the user and end in a null result rather than an
      // exception.
      ValidationDisplay.showException(ve);
      cache.getTransactionManager().abortTransaction();
      return null;
    }
    catch (Exception ex)
    {
      cache.getTransactionManager().abortTransaction();
      throw oracle.bm.util.alert.Util.returnException(ex);
    }

    return de;
  }

  /**
   * Looks for an existing edge element between the source and destination
   * and stores its reference in the map.
   * (Called when a shape is being created off the back of a reference)
   */
  protected void repaireInfoMap(AppContext diagram, IDataElementView cache, ElementReference edgeEr, InfoMap map, DataElement srcDataElement, DataElement dstDataElement)
  {
    // If several elements join the same pair, the last one in the list wins.
    DataElement de = null;
    try
    {
      // Candidates are the elements whose source key points at the source; each is then checked
      // against the destination.
      List elementList = cache.getReferencingElements(srcDataElement, m_fkForSrc);
      for (int i = 0; i < elementList.size(); i++)
      {
        DataElement thisElement = (DataElement) elementList.get(i);
        try
        {
          Object refedElement = cache.getReferencedElement(thisElement, m_fkForDst);
          // A candidate whose destination cannot be resolved is skipped, and the search continues.
          if (refedElement.equals(dstDataElement))
            de = thisElement;
        }
        catch (UnresolvedElementException uee)
        {
        }
      }
      // The map is only changed when a match is found, so with no match it keeps any reference it
      // already had.
      if (de != null)
        map.put("elementReference", Util.makeER(de));
    }
    catch (Exception ee)
    {
    }
  }

  public ElementReference[] fetchEndReferences(ElementReference arg0, Diagram arg1)
  {
    try
    {
      IProjectCache cache = ((CmnAppContext) arg1.getApplicationContext()).getModelerCache();
      DataElement edge = null;
      edge = (DataElement) arg0.getElementReferenced(arg1.getApplicationContext());
      if (edge == null)
        return null;

      ElementReference[] erArray = new ElementReference[2];
      DataElement srcDe = (DataElement) cache.getReferencedElement(edge, m_fkForSrc, IUnresolvedElementManager.s_NULL_OBJECT);
      DataElement dstDe = (DataElement) cache.getReferencedElement(edge, m_fkForDst, IUnresolvedElementManager.s_NULL_OBJECT);
      // Both ends must resolve; if either is null, or anything throws, the result is null rather
      // than a half-filled array.
      if (srcDe != null && dstDe != null)
      {
        erArray[0] = Util.makeER(srcDe);
        erArray[1] = Util.makeER(dstDe);
        return erArray;
      }
    }
    catch (Exception e)
    {
    }
    return null;
  }

  public void reparentEdgeTransfer(Frame frame, IProjectCache cache, DataElement newTarget, boolean newSrc, DataElement edgeElement) throws Exception
  {
    // Only the key for the moved end is rewritten, so the other end keeps its link.
    if (newSrc)
      edgeElement.setProperty(m_fkForSrc, newTarget.getId());
    else
      edgeElement.setProperty(m_fkForDst, newTarget.getId());
  }

  /**
   * Creates a copy of this edge (just properties at this stage), but associated to new target...
   */
  public DataElement createCopyWithThisEnd(Frame frame, IProjectCache cache, DataElement newTarget, boolean newSrc, DataElement oldEdge) throws Exception
  {
    // 1. Create a copy
    DataElement oldEnd = cache.createDataElement(MetaElementFetcher.fetchMetaElement(getType()));
    // The copy starts with the old edge's keys; the reparent call that follows overwrites just the
    // moved end's key, so the untouched end stays linked to its old target.
    CRBaseUtil.copyProperties(cache, oldEdge, oldEnd);

    // 2. Now modify the foreign key reference to be the correct source or destination
    reparentEdgeTransfer(frame, cache, newTarget, newSrc, oldEnd);

    // A new element is returned and the old edge is left as it was.
    return oldEnd;
  }

  /**
   * The default writes the source key first; subclasses return true to write the destination key
   * first.
   */
  protected boolean isSwapped()
  {
    return false;
  }
}
