package oracle.bm.diagrammer.shape.layout;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.util.ShapeSet;

/**
 * The layout of a node: its sizes, its outline and, for containers, how it follows the shapes
 * dropped or dragged inside it.
 */
public interface NodeLayoutManager extends ShapeLayoutManager
{
  Rectangle2D.Float calcMinimumSize(Rectangle2D.Float min);

  /**
   * The size the node should have for its content; the height may change only when
   * canPassMinimum, the width only when canPassMaximum.
   */
  Rectangle2D.Float calcDefaultSize(Rectangle2D.Float recommended, boolean canPassMinimum, boolean canPassMaximum);

  /** Sets the owner's outer and internal shape for the extent. */
  void descShape(Rectangle2D.Float extent);

  boolean isFixedSize();

  void setFixedSize(boolean fixed);

  boolean getUseDefaultHeight();

  boolean getUseDefaultWidth();

  boolean isContainedShapeLayoutManager();

  void performPostDropOperation();

  void performDragInternalShapeOperation(ShapeSet shapes);

  void performDropNewInternalShapeOperation(ShapeSet shapes);

  /** The shape edges end on. */
  Shape getWarpShape();

  /** The shape edges end on when the node's extent is not shown, for the sides other than the usual. */
  Shape getSpecialWarpShape();

  /** The side (1 top, 2 right, 4 bottom, 8 left) the special warp shape serves. */
  int getNoExtentSpecialWarpShapeDirection();
}
