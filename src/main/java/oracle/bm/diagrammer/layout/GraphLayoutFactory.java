package oracle.bm.diagrammer.layout;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.render.geom.MRInsets;

/**
 * Makes the layout's view of nodes, edges and connection points, and the layout run itself.
 * nodes and edges are all that take part; the layout moves only layoutNodes and layoutEdges,
 * within area less insets, starting at start.
 */
public interface GraphLayoutFactory
{
  GraphLayout createLayout(DiagramElementContainer container, LayoutFinished finished, LayoutNode[] nodes,
                           LayoutEdge[] edges, LayoutNode[] layoutNodes, LayoutEdge[] layoutEdges,
                           Rectangle2D.Float area, MRInsets insets, Point2D.Float start,
                           CustomLayoutResult result);

  LayoutNode createNode(BaseDiagramNode node);

  LayoutConnectionPoint createConnectionPoint(ConnectionPoint point);

  LayoutEdge createEdge(BaseDiagramEdge edge);
}
