package oracle.bm.diagrammer.layout;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.shape.BaseDiagramNode;

/**
 * A node as a layout sees it: a rectangle it may move, with the connection points on it.
 */
public interface LayoutNode
{
  BaseDiagramNode getNode();

  Rectangle2D.Float getRect();

  void setRect(Rectangle2D.Float rect);

  void addConnectionPoint(LayoutConnectionPoint cp);

  LayoutConnectionPoint[] getConnectionPoints();

  /** Moves the node (and its connection points) to the rectangle the layout gave it. */
  void applyChanges();
}
