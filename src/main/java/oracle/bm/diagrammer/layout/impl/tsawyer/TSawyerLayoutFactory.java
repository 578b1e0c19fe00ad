/*
 * Supplies Tom Sawyer backed layout objects to code written against GraphLayoutFactory. Each
 * create method wraps its argument in the matching adapted class, so nodes, edges, connection
 * points and the layout itself all come from one implementation.
 */
package oracle.bm.diagrammer.layout.impl.tsawyer;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.layout.GraphLayout;
import oracle.bm.diagrammer.layout.GraphLayoutFactory;
import oracle.bm.diagrammer.layout.LayoutConnectionPoint;
import oracle.bm.diagrammer.layout.LayoutEdge;
import oracle.bm.diagrammer.layout.LayoutFinished;
import oracle.bm.diagrammer.layout.LayoutNode;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.render.geom.MRInsets;

public class TSawyerLayoutFactory
  implements GraphLayoutFactory
{
  /**
   * Passes every argument, in order, to the TSawyerLayout constructor and returns that layout.
   */
  public GraphLayout createLayout(DiagramElementContainer container, LayoutFinished finished, LayoutNode[] nodes, LayoutEdge[] edges, LayoutNode[] nodes1, LayoutEdge[] edges1, Rectangle2D.Float rect, MRInsets insets, Point2D.Float point, CustomLayoutResult result)
  {
    return new TSawyerLayout(container, finished, nodes, edges, nodes1, edges1, rect, insets, point, result);
  }

  public LayoutNode createNode(BaseDiagramNode node)
  {
    return new TSAdaptedNode(node);
  }

  /**
   * The returned point's connector is still unset; setTSConnector must be called before its
   * applyChanges(Rectangle2D.Float).
   */
  public LayoutConnectionPoint createConnectionPoint(ConnectionPoint point)
  {
    return new TSAdaptedConnectionPoint(point);
  }

  public LayoutEdge createEdge(BaseDiagramEdge edge)
  {
    return new TSAdaptedEdge(edge);
  }
}
