package oracle.bm.diagrammer.layout.impl.tsawyer;

import oracle.bm.diagrammer.layout.LayoutEdge;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.render.geom.MRDimension;

/**
 * An edge in a TSawyerLayout: once the nodes have moved, its bend points are dropped and its
 * ends put back on its nodes.
 */
public class TSAdaptedEdge extends LayoutEdge
{
  public TSAdaptedEdge(BaseDiagramEdge edge)
  {
    super(edge);
  }

  public void applyChanges(MRDimension dimension)
  {
    if (m_edge.getPathRef() != null && m_edge.getPathRef().getPointCount() >= 2)
    {
      m_edge.getPathRef().removeIntermediatePoints();
    }
    if (m_edge.getSrcNode() != null && m_edge.getDstNode() != null)
    {
      m_edge.connect(m_edge.getSrcNode(), m_edge.getDstNode());
    }
  }
}
