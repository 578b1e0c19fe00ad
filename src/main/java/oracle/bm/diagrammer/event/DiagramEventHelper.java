/*
 * Holds one device-space point and the view it belongs to, and answers the questions the diagram
 * input events ask about that point. getPointLP converts the point into logical points through the
 * view's mouse transform and snaps it to the grid unless uncensored is true. Hit tests query the
 * view with a copy of the point. Only the plain hit test, with no shape and no set, is cached, and
 * setHitTest can replace it.
 */
package oracle.bm.diagrammer.event;

import java.awt.geom.Point2D;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * Does the work shared by the diagram input events: consumption flags, the conversion of the
 * device point into logical points (snapped to the grid unless uncensored) and hit tests, the
 * plain one being kept once made.
 */
public class DiagramEventHelper
{
  private final DiagramView m_view;
  private final Point2D.Float m_ptDP;
  /**
   * The first getHitTest(uncensored) call fixes this value. Later calls return it whatever
   * uncensored they pass, until setHitTest replaces it.
   */
  private HitTest m_hitTest;
  private boolean m_consumed;
  private boolean m_consumeAWT;

  public DiagramEventHelper(DiagramView view, Point2D.Float ptDP)
  {
    m_view = view;
    m_ptDP = ptDP;
  }

  public DiagramView getView()
  {
    return m_view;
  }

  public MRViewportTransform getMouseTransform(boolean uncensored)
  {
    return m_view.getMouseTransform();
  }

  public Point2D.Float getPointLP(Point2D.Float out, boolean uncensored)
  {
    // The device point is copied into out because DPtoLP converts in place, and m_ptDP must stay
    // in device points for later calls.
    out.x = m_ptDP.x;
    out.y = m_ptDP.y;
    getMouseTransform(uncensored).DPtoLP(out);
    Diagram doc = m_view.getDoc();
    // Snapping happens only when all three conditions hold: the result is censored, the view has a
    // diagram, and grid snap is on.
    if (!uncensored && doc != null && doc.isGridSnapOn())
      doc.snapPointToGrid(out);
    return out;
  }

  public float getXLP(boolean uncensored)
  {
    // Each call runs the whole conversion again, so reading both x and y converts the point twice.
    return getPointLP(new Point2D.Float(), uncensored).x;
  }

  public float getYLP(boolean uncensored)
  {
    return getPointLP(new Point2D.Float(), uncensored).y;
  }

  public HitTest getHitTest(boolean uncensored)
  {
    if (m_hitTest == null)
      m_hitTest = m_view.hitTestDP(new Point2D.Float(m_ptDP.x, m_ptDP.y), null, uncensored);
    return m_hitTest;
  }

  public HitTest getHitTest(RegisteredShape registeredShape, boolean uncensored)
  {
    // A null shape falls back to the cached plain hit test. A non-null shape is always tested
    // fresh.
    if (registeredShape == null)
      return getHitTest(uncensored);
    return m_view.hitTestDP(new Point2D.Float(m_ptDP.x, m_ptDP.y), registeredShape, uncensored);
  }

  public HitTest getHitTest(boolean uncensored, ShapeSet shapeSet)
  {
    return getHitTest(null, shapeSet, uncensored);
  }

  public HitTest getHitTest(RegisteredShape registeredShape, ShapeSet elementSet, boolean uncensored)
  {
    // A null set defers to the shape-only lookup, so a null shape and a null set together reach
    // the cache.
    if (elementSet == null)
      return getHitTest(registeredShape, uncensored);
    return m_view.hitTestDP(new Point2D.Float(m_ptDP.x, m_ptDP.y), registeredShape, elementSet, uncensored);
  }

  public void setHitTest(HitTest hitTest)
  {
    m_hitTest = hitTest;
  }

  public void consume()
  {
    // A second consume throws, while consumeAWTEvent can be called repeatedly.
    if (m_consumed)
      throw new IllegalStateException("This event has already been consumed");
    m_consumed = true;
  }

  public boolean isConsumed()
  {
    return m_consumed;
  }

  public void consumeAWTEvent()
  {
    m_consumeAWT = true;
  }

  public boolean isConsumedAWTEvent()
  {
    return m_consumeAWT;
  }
}
