/*
 * Creates one shape of the palette's registered type from mouse input. Unless the view is in
 * sticky mode, the tracker then leaves the stack and resets the palette. For a node, the press
 * pushes a RectangularTracker. Its finished rectangle comes back through
 * processEvent(DiagramTrackerEvent) into m_rectDP, and a CreateRegisteredShapeAction runs under
 * the diagram lock. For an edge, the press records the source element and event, drags draw a line
 * from the source to the mouse, and the release records the target and runs the same action when
 * the factory accepts the pair. The static mav$ methods take the tracker and read m_rectDP,
 * m_source, m_target and their events to build the shape.
 */
package oracle.bm.diagrammer.track;

import java.awt.event.InputEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.render.DrawingContext;

/**
 * Creates a shape of the palette type m_shapeFactory. A node: press (and optionally drag a
 * rubber band), and the node is created there and added to the container under the press. An edge: press
 * on the source, release on the target. Unless the view is sticky, the palette returns to
 * selection afterwards.
 */
public class CreateRegisteredShapeTracker extends ModularTracker
{
  /**
   * The palette entry; isRegisteredEdge decides whether a press starts an edge or a node, and the
   * field is cast to RegisteredEdge or RegisteredNode to match.
   */
  protected RegisteredShape m_shapeFactory;
  protected String m_productInfo;
  /**
   * The shape under the last press, or null when the press hit nothing; doCreateNode uses it as
   * the container when it is a DiagramElementContainer that the factory accepts.
   */
  protected DiagramShape m_storedShape;
  /**
   * The rubber band handed back by the RectangularTracker, in device points; doCreateNode converts
   * a copy of it to logical points.
   */
  private Rectangle2D.Float m_rectDP;
  private EdgeTargetElement m_source;
  private EdgeTargetElement m_target;
  /**
   * The press and release events are kept so the edge factory receives them through its
   * EdgeContext.
   */
  private DiagramMouseEvent m_sourceEvent;
  private DiagramMouseEvent m_targetEvent;
  /**
   * The last drag position in logical points; it is null until the first drag of an edge, so draw
   * paints nothing before then.
   */
  private Point2D.Float m_dragLP;

  public CreateRegisteredShapeTracker(TrackerStack stack)
  {
    super(stack);
  }

  public CreateRegisteredShapeTracker(TrackerStack stack, RegisteredShape element, String pi)
  {
    super(stack);
    m_shapeFactory = element;
    m_productInfo = pi;
  }

  public boolean isAutoScrollTracker()
  {
    return false;
  }

  public void processEvent(DiagramMouseEvent e) throws Exception
  {
    // A popup trigger cancels creation outright: the palette is reset and the tracker ends whether
    // or not the view is sticky.
    if (e.isPopupTrigger())
    {
      getStack().getView().resetPalette();
      end();
      return;
    }
    super.processEvent(e);
    // Every mouse event is consumed here, so the trackers below never act on presses meant for
    // creation.
    if (!e.isConsumed())
      e.consume();
  }

  public void mousePressed(DiagramMouseEvent e) throws Exception
  {
    // Only presses with the primary button held start a creation; other presses do nothing here,
    // though processEvent still consumes them.
    if ((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) == 0)
      return;
    HitTest ht = e.getHitTest(e.getView().getFontReadable());
    m_storedShape = ht.getHowHit() == HitTest.HIT_NONE ? null : ht.getShape();
    if (m_shapeFactory.isRegisteredEdge())
    {
      // The source is the nearest element at or above the hit that can be an edge end, as found by
      // edgeTarget.
      m_source = edgeTarget(ht);
      m_sourceEvent = e;
      if (m_source == null || !((RegisteredEdge)m_shapeFactory).isValidSource(m_source))
      {
        m_source = null;
        e.getView().beepErr("Invalid source");
        finish(); // as after an invalid target: the palette's next item is taken
      }
    }
    else
    {
      // A zero-sized band anchored at the press, so its corner follows the mouse; its rectangle
      // returns through processEvent(DiagramTrackerEvent).
      getStack().push(new RectangularTracker(getStack(), false, e.getX(), e.getY(), 0, 0,
                                             RectangularTracker.SHAPE_TRACKER, HitTest.HIT_BOTTOM_RIGHT));
      m_nTrackerMode = 2;
    }
    e.consume();
  }

  public void mouseDragged(DiagramMouseEvent e) throws Exception
  {
    // Drags matter here only while an edge source is held.
    if (m_source == null)
      return;
    m_dragLP = e.getPointLP(new Point2D.Float(), true);
    e.getView().repaintAllImmediately();
  }

  /** While an edge is drawn, a line from the source to the mouse. */
  public void draw(DrawingContext dc)
  {
    if (m_source == null || m_dragLP == null)
      return;
    // The feedback line runs from the centre of the source's extent to the last drag point.
    Rectangle2D.Float r = m_source.getExtent(new Rectangle2D.Float());
    dc.draw(new java.awt.geom.Line2D.Float((float)r.getCenterX(), (float)r.getCenterY(), m_dragLP.x, m_dragLP.y));
  }

  public void mouseReleased(DiagramMouseEvent e) throws Exception
  {
    // Without a held source, the release does nothing here.
    if (m_source == null)
      return;
    m_target = edgeTarget(e.getHitTest(e.getView().getFontReadable()));
    m_targetEvent = e;
    // The factory must accept the source and target pair; a miss or a refused pair only beeps, and
    // nothing is created.
    if (m_target != null && ((RegisteredEdge)m_shapeFactory).isValidConnection(m_source, m_target))
      e.getView().getDoc().performDiagramLockedAction(new CreateRegisteredShapeAction(this));
    else
      e.getView().beepErr("Invalid target");
    // Cleared before finish so draw stops showing the line, even in sticky mode, where the tracker
    // stays for the next edge.
    m_source = null;
    m_dragLP = null;
    finish();
  }

  public void processEvent(DiagramTrackerEvent e) throws Exception
  {
    // Only a finished, unconsumed rectangle from a RectangularTracker creates the node; consuming
    // it keeps other trackers from also using it.
    if (e.getState() == DiagramTrackerEvent.s_TRACKER_FINISHED && e.getObject() instanceof Rectangle2D.Float
        && e.getTracker() instanceof RectangularTracker && !e.isConsumed())
    {
      m_rectDP = (Rectangle2D.Float)e.getObject();
      e.consume();
      getStack().getView().getDoc().performDiagramLockedAction(new CreateRegisteredShapeAction(this));
      finish();
    }
    // the name of a shape this tracker made (a swimlane) was edited in place: its creation is done
    else if (e.getState() == DiagramTrackerEvent.s_TRACKER_FINISHED && e.getTracker() instanceof RedactorTracker)
      finish();
  }

  private void finish() throws Exception
  {
    DiagramView view = getStack().getView();
    // In sticky mode the tracker stays on the stack and the palette keeps its item, so another
    // shape of the same type can be made.
    if (!view.isStickyMode())
    {
      end();
      view.resetPalette();
    }
  }

  private static EdgeTargetElement edgeTarget(HitTest ht)
  {
    if (ht.getHowHit() == HitTest.HIT_NONE)
      return null;
    DiagramElement element = ht.getElement();
    // Walks up the parent chain to the first element that can be an edge end; running past the top
    // gives null.
    while (element != null && !element.isEdgeTargetElement())
      element = element.getParentDiagramElement();
    return (EdgeTargetElement)element;
  }

  /**
   * Creates a node at the rubber band, in logical points, inside the container hit at its corner.
   */
  protected TopLevelShape doCreateNode(DiagramView view, boolean canOverLap, boolean openRedactor, int modifiers,
                                       Rectangle2D.Float bounds) throws Exception
  {
    Diagram doc = view.getDoc();
    // Converting a copy leaves m_rectDP in device points.
    Rectangle2D.Float rectLP = new Rectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);
    view.getMouseTransform().DPtoLP(rectLP);
    // Grid snapping moves only the origin; the size stays as dragged.
    if (doc.isGridSnapOn())
    {
      Point2D.Float p = new Point2D.Float(rectLP.x, rectLP.y);
      doc.snapPointToGrid(p);
      rectLP.x = p.x;
      rectLP.y = p.y;
    }
    DiagramElementContainer container = m_storedShape instanceof DiagramElementContainer
      ? (DiagramElementContainer)m_storedShape : (DiagramElementContainer)doc;
    RegisteredNode factory = (RegisteredNode)m_shapeFactory;
    // A container the factory rejects falls back to the diagram itself.
    if (!factory.isThisAValidContext(container))
      container = (DiagramElementContainer)doc;
    DiagramNode node = factory.createNode(view.getParentFrame(), true, container);
    // The factory may decline to create a node, and then nothing changes.
    if (node == null)
      return null;
    Rectangle2D.Float extent = node.getExtent(new Rectangle2D.Float());
    extent.x = rectLP.x;
    extent.y = rectLP.y;
    // A band of 4 points or less on either side, as from a click without a drag, keeps the node's
    // default size; a 3 by 50 band keeps the default, and a 40 by 30 band gives 40 by 30.
    if (rectLP.width > 4 && rectLP.height > 4)
    {
      extent.width = rectLP.width;
      extent.height = rectLP.height;
    }
    node.setExtent(extent);
    // The node is added only when createNode did not already give it a parent, so it is not added
    // a second time.
    if (node.getParentDiagramElement() == null)
      container.addShape(node);
    factory.updatePresentationData(node);
    node.invalidateLayout();
    view.onShapeAdded(modifiers);
    // The new node becomes the only selected shape.
    view.clearSelection();
    view.addToSelection(node);
    doc.notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
    doc.markModified(true);
    return (TopLevelShape)node;
  }

  static DiagramShape mav$handleDefaultCreateNodeAction(CreateRegisteredShapeTracker tracker, RegisteredNode factory)
    throws Exception
  {
    // Builds the node from the rubber band stored by processEvent(DiagramTrackerEvent).
    return (DiagramShape)tracker.doCreateNode(tracker.getStack().getView(), false, true, 0, tracker.m_rectDP);
  }

  static DiagramShape mav$handleDefaultCreateEdgeAction(CreateRegisteredShapeTracker tracker, RegisteredEdge factory)
    throws Exception
  {
    DiagramView view = tracker.getStack().getView();
    Diagram doc = view.getDoc();
    // The edge goes into the nearest container that holds both ends; when there is none, it goes
    // into the diagram.
    DiagramElementContainer context = DiagramElement.Util.getCommonParent(tracker.m_source, tracker.m_target);
    DiagramEdge edge = factory.createEdge(true, new RegisteredEdge.EdgeContext(context != null ? context : (DiagramElementContainer)doc,
                                          view.getParentFrame(), tracker.m_source, tracker.m_sourceEvent,
                                          tracker.m_target, tracker.m_targetEvent));
    if (edge != null)
    {
      // As with nodes, the edge is added only when the factory left it without a parent.
      if (edge.getParentDiagramElement() == null)
        (context != null ? context : (DiagramElementContainer)doc).addShape(edge);
      view.clearSelection();
      view.addToSelection(edge);
      doc.notifyDocChange(new DiagramChangeEvent(tracker, DiagramChangeEvent.UPDATE_ALL));
      doc.markModified(true);
    }
    return null;
  }

  /**
   * Starts in-place editing of a new shape's text (its name), when its registered element gives a
   * redactor for it.
   */
  static void mav$doInplaceEditPrep(CreateRegisteredShapeTracker tracker, DiagramView view, TopLevelShape shape,
                                    boolean selectAll) throws Exception
  {
    // getTextSlot picks the name slot, else the first part slot that is not a label; a shape with
    // neither gets no editor.
    DataSlot slot = RedactorTracker.getTextSlot(shape);
    if (slot != null)
      RedactorTracker.start(view.getStack(), view, slot, selectAll);
  }
}
