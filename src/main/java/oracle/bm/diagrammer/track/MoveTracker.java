/*
 * Drags a set of shapes as outlines, and on release moves them by one shared offset in a single
 * undoable "Move" transaction. The constructor reduces the selection to m_shapes. track turns the
 * mouse travel since the press into the logical offset m_dx, m_dy, which draw adds to each outline
 * and mouseReleased applies. Nodes move through their own startMove, onMove and endMove calls,
 * while other shapes have their offset adjusted directly.
 */
package oracle.bm.diagrammer.track;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.ActionLog;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;

/**
 * Drags shapes: outlines follow the mouse, and the release moves the shapes in one undoable
 * step (snapped to the grid when the diagram snaps).
 */
public class MoveTracker extends ModularTracker
{
  /**
   * The shapes to move, each listed once; it is empty when nothing in the selection could be
   * moved, which callers can test with isEmpty.
   */
  private final List m_shapes = new ArrayList();
  /**
   * The press position in device points; it is converted to logical points on every event,
   * together with the current position.
   */
  private final Point2D.Float m_startDP;
  /**
   * The offset in logical points from the press to the current mouse position, snapped when the
   * diagram snaps.
   */
  private float m_dx;
  private float m_dy;

  public MoveTracker(TrackerStack stack, boolean isDraggingSelection, DiagramElementContainer container,
                     DiagramElement element, int x, int y, ShapeSet selection, int modifiers)
  {
    super(stack);
    m_startDP = new Point2D.Float(x, y);
    for (Iterator it = selection.shapes(); it.hasNext(); )
    {
      DiagramElement el = (DiagramElement)it.next();
      // a selected data slot moves its shape, or the node that lays that shape out
      while (el != null && (!(el instanceof DiagramShape) || !el.isTopLevelShape() && el.getParentDiagramElement() instanceof DiagramNode))
        el = el.getParentDiagramElement();
      DiagramShape shape = (DiagramShape)el;
      // Edges, duplicates, and shapes whose parent node is itself selected are skipped, since they
      // either do not move or move with their parent.
      if (shape == null || m_shapes.contains(shape) || shape.isDiagramEdge() || (shape.getParentNode() != null && selection.contains(shape.getParentNode())))
        continue;
      m_shapes.add(shape);
    }
  }

  public boolean isEmpty()
  {
    return m_shapes.isEmpty();
  }

  private void track(DiagramMouseEvent e)
  {
    // Both points are converted before subtracting, so the offset is in logical points; if the
    // transform halves distances, a 40-point drag gives an offset of 20.
    Point2D.Float start = new Point2D.Float(m_startDP.x, m_startDP.y);
    Point2D.Float now = new Point2D.Float(e.getX(), e.getY());
    e.getMouseTransform(false).DPtoLP(start);
    e.getMouseTransform(false).DPtoLP(now);
    m_dx = now.x - start.x;
    m_dy = now.y - start.y;
    Diagram doc = e.getView().getDoc();
    // The first shape's corner is snapped and the offset taken from it, so that shape lands on the
    // grid and the others keep their places relative to it. With a corner at x 13 and dx 25, the
    // point is 38; if snapping puts it at 40, dx becomes 27.
    if (doc.isGridSnapOn())
    {
      Rectangle2D.Float r = ((DiagramShape)m_shapes.get(0)).getExtent(new Rectangle2D.Float());
      Point2D.Float p = new Point2D.Float(r.x + m_dx, r.y + m_dy);
      doc.snapPointToGrid(p);
      m_dx = p.x - r.x;
      m_dy = p.y - r.y;
    }
  }

  public void mouseDragged(DiagramMouseEvent e) throws Exception
  {
    track(e);
    e.getView().repaintAllImmediately();
    e.consume();
  }

  public void mouseReleased(DiagramMouseEvent e) throws Exception
  {
    track(e);
    e.consume();
    // The offset and the view are read before end() pops the tracker; the locked action runs after
    // the tracker is off the stack.
    final float dx = m_dx, dy = m_dy;
    final DiagramView view = e.getView();
    end();
    // A release at the start point changes neither the model nor the undo log.
    if (dx == 0 && dy == 0)
      return;
    final Diagram doc = view.getDoc();
    doc.performDiagramLockedAction(new LockedAction()
      {
        public Object performAction() throws Exception
        {
          ActionLog log = doc.getActionLog();
          log.startTransaction("Move");
          ShapeSet moved = new BaseShapeSet();
          for (Iterator it = m_shapes.iterator(); it.hasNext(); )
          {
            DiagramShape shape = (DiagramShape)it.next();
            // Undo state is stored before the change and redo state after it, and each step is
            // logged inside one transaction, so a single undo restores every shape.
            ActionStep step = shape.getActionStep(0);
            step.storeUndoRequirements();
            if (shape instanceof BaseDiagramNode)
            {
              // the node's own onMove (in display points) applies its move limits
              MRDimension d = new MRDimension(dx, dy);
              view.getTransform().LPtoDP(d);
              ((BaseDiagramNode)shape).startMove(view);
              ((BaseDiagramNode)shape).onMove(null, view, 0, d.width, d.height, false, false, false);
              ((BaseDiagramNode)shape).endMove();
            }
            else
              shape.adjustOffset(dx, dy);
            shape.notifyChange();
            // the node holding the shape (an expanded container) grows to hold it where it now is
            DiagramElement holder = shape.getParentDiagramElement();
            // moved keeps every shape handled so far in this loop, so the holder's layout sees all
            // of them, not only the current one.
            moved.addShapeNoNotify(shape);
            if (holder instanceof DiagramNode && ((DiagramNode)holder).getLayoutManager() instanceof NodeLayoutManager)
              ((NodeLayoutManager)((DiagramNode)holder).getLayoutManager()).performDragInternalShapeOperation(moved);
            step.storeRedoRequirements();
            log.addActionStep(step);
          }
          log.endTransaction();
          // One MOVE_COMPLETE notice is sent after the transaction, not one for each shape.
          doc.notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.MOVE_COMPLETE));
          doc.markModified(true);
          return Boolean.TRUE;
        }
      });
    view.repaintAllImmediately();
  }

  public void draw(DrawingContext dc)
  {
    Rectangle2D.Float r = new Rectangle2D.Float();
    for (Iterator it = m_shapes.iterator(); it.hasNext(); )
    {
      ((DiagramShape)it.next()).getExtent(r);
      // Outlines show where each shape would land at the current offset; the shapes themselves
      // stay put until the release.
      r.x += m_dx;
      r.y += m_dy;
      dc.draw(r);
    }
  }
}
