/*
 * Supplies a node layout manager whose own layout, membership, event, hit-test, storage and
 * drawing methods do nothing, so the owner node keeps the geometry it already has. It has only two
 * outputs: the caller's minimum size returned as given, and a resize action step built from the
 * owner and this manager.
 */
package oracle.bm.diagrammer.shape.layout;

import java.awt.geom.Rectangle2D;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;

/**
 * The NullNodeLayoutManager is a Layout Manager that does nothing.
 */
public class NullNodeLayoutManager extends BaseNodeLayoutManager implements NodeLayoutManager
{
  /**
   * Create a new NullNodeLayoutManager.
   */
  public NullNodeLayoutManager(DiagramNode owner)
  {
    super(owner);
  }

  /**
   * Create a new NullNodeLayoutManager; the passed parameters are ignored.
   */
  public NullNodeLayoutManager(InfoMap parms, DiagramNode owner)
  {
    super(owner);
  }

  public synchronized void addShape(DiagramShape shape, String key)
  {}

  public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float min)
  {
    // Returns the caller's rectangle object itself, untouched, so the minimum size is exactly what
    // was passed in.
    return min;
  }


  public synchronized void removeShape(String key)
  {}

  public synchronized void defaultLayout()
  {}

  public synchronized void layoutContents()
  {}

  /**
   * Both mouse handlers return false without looking at the event or hit data.
   */
  public boolean onMouseDown(DiagramMouseEvent de, HitTest hitData) throws Exception
  {
    return false;
  }

  public boolean onMouseUp(DiagramMouseEvent de, HitTest hitData) throws Exception
  {
    return false;
  }

  public void processEvent(DiagramTrackerEvent e) throws Exception
  {}

  public void hitTestDP(HitTest hd, MRTransform tx, Rectangle2D.Float rect, boolean isTop)
  {}

  public void storeLayout(InfoMap map)
  {}

  public void draw(DrawingContext dc)
  {}

  public void drawGrabBars(DrawingContext dc)
  {}


  public ActionStep getResizeActionStep()
  {
    // A new step is built on each call from the inherited m_owner and this manager, so every
    // resize gets its own step even though no layout runs.
    return new BaseNodeLayoutActionStep(m_owner, this);
  }
}
