/*
 * Declares what a registered edge type must offer: source and connection checks, edge creation
 * from a palette, an element reference or an EdgeContext, reparenting, inclusion on a diagram, and
 * a controller that lays out many created shapes. CreateContext pairs the source and destination
 * mouse events with an empty ShapeHierarchy for extra shapes. EdgeContext bundles container,
 * frame, both end elements, both events and an optional drop point; its ends can be swapped or
 * replaced after construction.
 */
package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.ShapeHierarchy;
import oracle.ide.Ide;

public interface RegisteredEdge
  extends RegisteredShape
{
  /**
   * <p>
   * Allows the edge to determine whether it is allowable to have
   * a duplicate representation of a given element connecting to
   * two different connection point containers in the same diagram
   * layout.</p>
   */
  boolean isDuplicatableBetweenEnd();

  boolean isValidSource(EdgeTargetElement target);

  boolean isHangingConnectionValid();

  boolean isValidConnection(EdgeTargetElement container,
                            EdgeTargetElement target);

  DiagramEdge createEdge(boolean fromPalette, EdgeContext edgeContext)
    throws Exception;

  public DiagramEdge createEdge(ElementReference ref,
                                EdgeContext edgeContext)
    throws Exception;

  DiagramEdge createEdge(Frame modalContext, boolean fromPalette,
                         DiagramElementContainer context, EdgeTargetElement src,
                         EdgeTargetElement dst) throws Exception;


  DiagramEdge createEdge(Frame modalContext, boolean fromPalette,
                         DiagramElementContainer context, EdgeTargetElement src,
                         EdgeTargetElement dst, CreateContext createContext)
    throws Exception;


  DiagramEdge createEdge(ElementReference ref,
                         DiagramElementContainer context, EdgeTargetElement src,
                         EdgeTargetElement dst)
    throws Throwable;

  DiagramEdge createEdge(ElementReference ref,
                         DiagramElementContainer context, EdgeTargetElement src,
                         EdgeTargetElement dst, Point2D.Float point)
    throws Throwable;

  /**
   * RDefaultMultiCreateLayoutController.Edge is one implementation of the returned type in this
   * code.
   */
  MultiEdgeCreateLayoutController getMultiCreateLayoutController();

  boolean isReparentable();

  void reparentEdge(DiagramEdge edge, boolean moved, EdgeContext context)
    throws Exception;


  void reparentEdge(Frame modalContext, EdgeTargetElement newParent,
                    boolean forceAll, DiagramEdge edge)
    throws Exception;

  DiagramEdge includeOnDiagram(Frame modalContext,
                               DiagramElementContainer context,
                               EdgeTargetElement src, EdgeTargetElement dst)
    throws Exception;


  boolean isValidReparent(DiagramEdge edge, boolean forceAll,
                          EdgeContext context);

  DiagramEdge includeOnDiagram(EdgeContext context)
    throws Exception;

  ElementReference[] fetchEndReferences(ElementReference ref,
                                        Diagram diagram);

  // helper function which extracts out entity elements from ref and returns it as
  // ElementReference array. If allAttributesRequired is true then build the
  // returned list from all references present in both entity and MS elements
  // else include the list of references present in only one element
  ElementReference[] extractHierarchy(ElementReference[] elementReferences,
                                      boolean allAttributesRequired);

  boolean hasStrictReferenceChecking();

  /**
   * The Edge controller treats points as Point2D.Float route points and lays out the hierarchy
   * inside their bounding box.
   */
  public interface MultiEdgeCreateLayoutController
  {
    void layout(DiagramElementContainer parent, EdgeTargetElement src,
                EdgeTargetElement dst, List points, ShapeHierarchy hierarchy);
  }

  public final static class CreateContext
  {
    /**
     * Not final only because initFields assigns it; each instance starts with its own empty
     * hierarchy.
     */
    private ShapeHierarchy m_additionalShapes;
    private final DiagramMouseEvent m_sourceEvent;
    private final DiagramMouseEvent m_destinationEvent;

    /**
     * Calling this again replaces the hierarchy with a new empty one, dropping any shapes already
     * added.
     */
    void initFields()
    {
      m_additionalShapes = new ShapeHierarchy();
    }

    /**
     * The events are stored as given, with no null check.
     */
    public CreateContext(DiagramMouseEvent src, DiagramMouseEvent dst)
    {
      initFields();
      m_sourceEvent = src;
      m_destinationEvent = dst;
    }

    public ShapeHierarchy getAdditionalShapes()
    {
      return m_additionalShapes;
    }

    public DiagramMouseEvent getSourceEvent()
    {
      return m_sourceEvent;
    }

    public DiagramMouseEvent getDestinationEvent()
    {
      return m_destinationEvent;
    }
  }

  /**
   * Unlike CreateContext, every field is mutable: swapEnds and the two setters change the ends
   * after construction.
   */
  public final static class EdgeContext
  {
    private ShapeHierarchy m_additionalShapes;
    private DiagramMouseEvent m_sourceEvent;
    private DiagramMouseEvent m_destinationEvent;
    private DiagramElementContainer m_container;
    private Frame m_modalContext;
    private EdgeTargetElement m_srcElement;
    private EdgeTargetElement m_dstElement;
    private Point2D.Float m_dropPoint;

    void initFields()
    {
      m_additionalShapes = new ShapeHierarchy();
    }

    /** 
     * Drop targets only 
     */
    public EdgeContext(DiagramElementContainer context,
                       Point2D.Float dropPoint)
    {
      // Leaves frame, both ends and both events null; only the container and drop point are set.
      this(context, null, dropPoint, null, null, null, null);
    }

    /** 
     * Highlight
     */
    public EdgeContext(DiagramElementContainer context,
                       Frame modalContext,
                       EdgeTargetElement srcElement,
                       EdgeTargetElement dstElement)
    {
      // No drop point and no mouse events, so getDropPoint must not be called on such a context.
      this(context, modalContext, null, srcElement, null, dstElement, null);
    }

    /** 
     * Any full creation of the edge
     */
    public EdgeContext(DiagramElementContainer context,
                       Frame modalContext,
                       EdgeTargetElement srcElement,
                       DiagramMouseEvent srcEvent,
                       EdgeTargetElement dstElement,
                       DiagramMouseEvent dstEvent)
    {
      // Passes a null drop point, so m_dropPoint stays null.
      this(context, modalContext, null, srcElement, srcEvent, dstElement,
           dstEvent);
    }

    /** 
     * General constructor 
     */
    public EdgeContext(DiagramElementContainer container, Frame modalContext,
                       Point2D.Float dropPoint,
                       EdgeTargetElement srcElement,
                       DiagramMouseEvent srcEvent,
                       EdgeTargetElement dstElement,
                       DiagramMouseEvent dstEvent)
    {
      initFields();

      m_container = container;
      m_modalContext = modalContext;
      m_srcElement = srcElement;
      m_sourceEvent = srcEvent;
      m_dstElement = dstElement;
      m_destinationEvent = dstEvent;

      // The point is cloned, so later changes to the caller's point do not reach this context. A
      // null drop point leaves the field null.
      if (dropPoint != null)
      {
        m_dropPoint = (Point2D.Float)dropPoint.clone();
      }
    }

    public ShapeHierarchy getAdditionalShapes()
    {
      return m_additionalShapes;
    }

    public DiagramElementContainer getParentContext()
    {
      return m_container;
    }

    /**
     * Falls back to the IDE main window when no frame was given.
     */
    public Frame getModalContext()
    {
      //here we are assuming this is called only from UI thread.
      return (m_modalContext != null) 
        ? m_modalContext : Ide.getMainWindow();
    }

    public EdgeTargetElement getSourceElement()
    {
      return m_srcElement;
    }

    public DiagramMouseEvent getSourceEvent()
    {
      return m_sourceEvent;
    }

    public EdgeTargetElement getDestinationElement()
    {
      return m_dstElement;
    }

    public DiagramMouseEvent getDestinationEvent()
    {
      return m_destinationEvent;
    }

    /* if m_dropPoint was set, this will not be null, this must be called by
     * null conditions */
    public Point2D.Float getDropPoint(Point2D.Float in)
    {
      // The assert runs only when assertions are enabled. If this context was built without a drop
      // point, m_dropPoint is null and the next line throws NullPointerException.
      assert in != null : "in cannot be null";

      // Copies into the caller's point and returns it, so the stored point is never handed out.
      in.setLocation(m_dropPoint.x, m_dropPoint.y);
      return in;
    }

    public void swapEnds()
    {
      // Elements and events are swapped together so each event stays with its element; container,
      // frame and drop point are unchanged.
      EdgeTargetElement swapElement = m_srcElement;
      m_srcElement = m_dstElement;
      m_dstElement = swapElement;

      DiagramMouseEvent swapEvent = m_sourceEvent;
      m_sourceEvent = m_destinationEvent;
      m_destinationEvent = swapEvent;
    }

    /**
     * Replaces only the element; the matching mouse event is left as it was.
     */
    public void setSourceElement(EdgeTargetElement node)
    {
      m_srcElement = node;
    }

    public void setDestinationElement(EdgeTargetElement node)
    {
      m_dstElement = node;
    }
  }
}
