package oracle.bm.diagrammer;

import java.awt.geom.Rectangle2D;

/**
 * A view that repaints what changed on its diagram.
 */
public interface UpdateView
{
  /** Repaints the parts marked as changed. */
  void updateView();
  /** Marks a rectangle, in logical points, as changed. */
  void updateRectLP(Rectangle2D.Float rectLP);
  void repaintAllImmediately();
  void centerOnShape(DiagramElement element);
}
