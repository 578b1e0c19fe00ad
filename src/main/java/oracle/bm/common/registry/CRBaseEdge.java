package oracle.bm.common.registry;

import java.awt.Frame;
import java.lang.reflect.Modifier;

import javax.swing.Icon;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.common.inspector.CommonSelectedElement;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.ide.model.Element;

/**
 * Base edge whose data is written to the CR cache.
 */
public abstract class CRBaseEdge extends RBaseEdge
{

  /** Either a class or the string type that this is valid for as a source */
  private final Object m_refForSrc;

  /** Either a class or the string type that this is valid for as a destination */
  private final Object m_refForDst;

  /** Whether a edge of this type can be re-transfered */
  private final boolean m_isTransferable;

  private final String m_type;

  private final MetaElement m_metatype;

  /**
   * Each discriminator must be a Class, tested with isInstance on the end, or a String, compared
   * with the type of the end's primary element. Any other value makes the validity checks throw
   * IllegalStateException. The metatype is fetched once here.
   */
  public CRBaseEdge(Class aClass, String aType, Object srcDiscrim, Object dstDiscrim, boolean transferable)
  {
    // aClass must be concrete. An abstract shape class makes this constructor throw after the
    // fields are set.
    super(aClass);

    m_refForSrc = srcDiscrim;
    m_refForDst = dstDiscrim;
    m_isTransferable = transferable;
    m_type = aType;
    m_metatype = MetaElementFetcher.fetchMetaElement(aType);

    // OK, Lets make sure noone tries to instaniate something that they shouldn't.
    if ((aClass.getModifiers() & Modifier.ABSTRACT) != 0)
      throw new IllegalStateException("Cannont instantiate this shape, period " + aClass);
  }

  public boolean isTransferable()
  {
    return m_isTransferable;
  }

  public String getType()
  {
    return m_type;
  }

  private final MetaElement getMetatype()
  {
    return m_metatype;
  }

  /**
   * A null source is never valid: isInstance gives false, and the String case checks for null
   * first.
   */
  public boolean isValidSource(EdgeTargetElement source)
  {
    boolean isSourceValid = false;

    if (m_refForSrc instanceof Class)
    {
      isSourceValid = ((Class)m_refForSrc).isInstance(source);
    }
    else if (m_refForSrc instanceof String)
    {
      // Look at the metatype
      isSourceValid = (source != null) && source.getPrimaryElement().getType().equals((String) m_refForSrc);
    }
    else
      throw new IllegalStateException("Erm descriminator of illegal type");

    return isSourceValid;
  }

  public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination)
  {
    boolean isValid = false;

    // With a String discriminator, a null destination returns false at once, before the source is
    // looked at.
    if (m_refForDst instanceof Class)
    {
      isValid = ((Class)m_refForDst).isInstance(destination);
    }
    else if (m_refForDst instanceof String)
    {
      // Look at the metatype
      if (destination == null)
        return false;

      isValid = destination.getPrimaryElement().getType().equals((String) m_refForDst);
    }
    else
      throw new IllegalStateException("Erm descriminator of illegal type");

    // The source is always checked, so an illegal source discriminator throws even when the
    // destination failed.
    return isValidSource(source) && isValid;
  }

  public void editContents(Frame frame, DiagramElement context) throws Exception
  {
    CRBaseUtil.editContents(frame, context);
  }

  /**
   * @see oracle.bm.diagrammer.registry.RBaseEdge#isEditable(oracle.bm.diagrammer.DiagramElement)
   */
  public boolean isEditable(DiagramElement shape)
  {
    return CRBaseUtil.isEditable(shape);
  }

  /**
   * @see oracle.bm.diagrammer.registry.RBaseEdge#removeElement(oracle.bm.diagrammer.DiagramElement,
   *      boolean, boolean)
   */
  public void removeElement(DiagramElement element, boolean removeData, boolean relatedDataRemoved) throws Exception
  {
    // Data removal runs before the superclass removes the diagram element.
    CRBaseUtil.removeShape(element, removeData);
    super.removeElement(element, removeData, relatedDataRemoved);
  }

  protected DiagramEdge createEdge(DataElement el, DiagramElementContainer parentContext, EdgeTargetElement source, EdgeTargetElement destination) throws Exception
  {
    return null;
  }

  protected DiagramEdge createEdge(DataElement el, RegisteredEdge.EdgeContext context) throws Exception
  {
    return createEdge(Util.makeER(el), context);
  }

  /**
   * Now with literate support for making sure that there is a single
   * link between the boxes the user joined
   */
  public DiagramShape createShape(DiagramElementContainer parentContext, InfoMap map) throws Exception
  {
    // The map holds sourceShapeRef, destinationShapeRef and elementReference; references that
    // cannot be resolved come back as null. If the edge element resolves, elementReference is
    // rewritten from it. If not, and both ends resolve, repaireInfoMap may find one. Otherwise the
    // map passes on unchanged.
    ElementReference srcRef = (ElementReference) map.get("sourceShapeRef");
    DataElement source = (DataElement) srcRef.getElementReferenced(parentContext.getDiagram().getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT);

    ElementReference dstRef = (ElementReference) map.get("destinationShapeRef");
    DataElement destination = (DataElement) dstRef.getElementReferenced(parentContext.getDiagram().getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT);

    ElementReference edgeErWord = (ElementReference) map.get("elementReference");
    Object edgeDe = edgeErWord.getElementReferenced(parentContext.getDiagram().getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT);

    // 1. Get hold of the edge that we are trying to create
    if (edgeDe != null)
      map.put("elementReference", Util.makeER((DataElement) edgeDe));
    else if (source != null && destination != null) // Note: if we're importing, might not yet have created all our data elements
    {
      IProjectCache cache = ((CmnAppContext) parentContext.getDiagram().getApplicationContext()).getModelerCache();
      repaireInfoMap(parentContext.getDiagram().getApplicationContext(), cache, edgeErWord, map, source, destination);
    }

    // The shape class is built with the map as its only argument.
    return createShape(returnClassForShape(null), RBaseShape.s_infoMapParam, new Object[] { map });
  }

  /**
   * This method will ultimately be overloaded to provided the required behaviour.
   * (Called when a shape is being created off the back of a reference)
   */
  protected void repaireInfoMap(AppContext diagram, IDataElementView cache, ElementReference edgeEr, InfoMap map, DataElement srcDataElement, DataElement dstDataElement)
  {
    // NO-OP
  }

  public void reparentEdge(Frame frame, EdgeTargetElement oldSrc, boolean newSrc, DiagramEdge oldEdge) throws Exception
  {
    //TODO
  }

  /**
   * The data change runs in one transaction, and the diagram edge is reconnected to the new end
   * after it.
   */
  public void reparentEdge(DiagramEdge oldEdge, boolean newSrc, RegisteredEdge.EdgeContext context) throws Exception
  {
    EdgeTargetElement newEnd = (newSrc ? context.getSourceElement() : context.getDestinationElement());
    Frame frame = context.getModalContext();
    Diagram diagram = oldEdge.getDiagram();
    IProjectCache cache = ((CmnAppContext) diagram.getApplicationContext()).getModelerCache();

    DataElement oldEdgeEl = (DataElement) oldEdge.getPrimaryElement().getElementReferenced(diagram.getApplicationContext());
    DataElement newEl = (DataElement) newEnd.getPrimaryElement().getElementReferenced(diagram.getApplicationContext());

    try
    {
      cache.openTransaction();

      // Runs before the transfer or replace, so old references can be cleared before the new one
      // is written.
      reparentEdgePrepareNewTarget(frame, cache, newEl, newSrc, oldEdgeEl);

      // Now, depending on whether we can just tweak existing element or not, get something that we store 
      if (isTransferable())
        reparentEdgeTransfer(frame, cache, newEl, newSrc, oldEdgeEl);
      else
        reparentEdgeReplace(frame, cache, newEnd, newEl, newSrc, oldEdge, oldEdgeEl);

      cache.closeTransaction();

    }
    catch (Exception e)
    {
      cache.abortTransaction();
      oracle.bm.util.alert.Util.throwException(e);
    }

    if (newSrc)
      oldEdge.connect(newEnd, oldEdge.getDstNode());
    else
      oldEdge.connect(oldEdge.getSrcNode(), newEnd);
  }

  public void reparentEdgePrepareNewTarget(Frame frame, IProjectCache cache, DataElement newEl, boolean newSrc, DataElement oldEdge) throws Exception
  {
    // Overide to delete and tidy up old references that will be replaced by your new one...
  }

  public abstract void reparentEdgeTransfer(Frame frame, IProjectCache cache, DataElement newEl, boolean newSrc, DataElement oldEdge) throws Exception;

  /**
   * Copying and deleting happen in a transaction of their own inside the caller's one. The shape
   * is moved only once both succeed.
   */
  public void reparentEdgeReplace(Frame frame, IProjectCache cache, EdgeTargetElement newEnd, DataElement newEl, boolean newSrc, DiagramEdge oldEdge, DataElement oldEdgeEl)
      throws Exception
  {
    // 1. Create a copy
    DataElement copyOfOldEdge = null;

    try
    {
      cache.openTransaction();

      copyOfOldEdge = createCopyWithThisEnd(frame, cache, newEl, newSrc, oldEdgeEl);
      deleteElement(cache, oldEdgeEl);

      cache.closeTransaction();
    }
    catch (Exception e)
    {
      cache.abortTransaction();
      throw e;
    }

    if (copyOfOldEdge != null)
    {
      // 3. Change the underlying reference
      DiagramElementContainer localParent = (DiagramElementContainer) oldEdge.getParentDiagramElement();

      // The shape leaves its old parent before its primary element changes. It is then added to
      // the common parent of its ends, which differs when the new end lies in another container.
      localParent.removeShape(oldEdge);
      oldEdge.setPrimaryElement(Util.makeER(copyOfOldEdge));

      // 4. Make it add this itself as a child to the right container...
      DiagramElementContainer commonParent = DiagramElement.Util.getCommonParent(newSrc ? newEnd : oldEdge.getSrcNode(), newSrc ? oldEdge.getDstNode() : newEnd);
      if (commonParent != localParent)
        localParent = (DiagramElementContainer) commonParent;
      // addShape is told not to notify, so notifyChange follows straight after.
      localParent.addShape(oldEdge, false); // notification to come later...
      oldEdge.notifyChange();

      //TODO - need to fire an event that all edges to will need to redraw themselves
    }
    else
      throw new IllegalStateException("Hmm it blew up but didn't give an exception");
  }

  /**
   * Opens its own transaction even inside another; on failure it aborts and rethrows.
   */
  private void deleteElement(IProjectCache cache, DataElement el) throws Exception
  {
    try
    {
      cache.openTransaction();
      cache.deleteDataElement(el);
      cache.closeTransaction();
    }
    catch (Exception e)
    {
      cache.abortTransaction();
      throw e;
    }
  }

  /**
   * The third argument is the new end element and the last is the edge to copy, as CR2WayEdge uses
   * them.
   */
  public abstract DataElement createCopyWithThisEnd(Frame frame, IProjectCache cache, DataElement oldEnd, boolean newSrc, DataElement ret) throws Exception;

  /////////// DESIGN METADATA IMPLEMENTATION ///////////
  public String toString()
  {
    return this.getClass().getName() + "[" + "shapes=" + returnClassForShape(null) + "]";
  }

  /**
   * Name used to indicate type of shape to displayed to the user
   * 
   * @return the presentation name
   */
  public String getPresentationName()
  {
    // Shown name is the NLS name of the metatype fetched in the constructor.
    return getMetatype().getNlsName();
  }

  /**
   * @see oracle.bm.diagrammer.registry.RBaseShape#fetchPresentationIcon(int)
   */
  protected javax.swing.Icon fetchPresentationIcon(int size)
  {
    return IconFetcherRegistry.getInstance().fetchIcon(getMetatype());
  }

  public Redactor getRedactor(DiagramView view, String id, String text)
  {
    return CRBaseUtil.getRedactor(view, id, text);
  }

  public Element getSelectedElement(DiagramElement element)
  {
    return new CommonSelectedElement.WithDataElementModel(element);
  }

  protected DataElement getDataElement(DiagramElement shape)
  {
    DataElement de = null;
    try
    {
      // An unresolved reference gives null here rather than an exception.
      DataElement er = (DataElement) shape.getPrimaryElement().getElementReferenced(shape.getDiagram().getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT);
      de = er;
    }
    catch (UnresolvedElementException uee)
    {
    }
    return de;
  }

}
