/*
 * Wraps a diagram edge for layout code; the wrapped edge is kept unchanged here.
 */
package oracle.bm.diagrammer.layout;

import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.render.geom.MRDimension;

public class LayoutEdge
{
  protected BaseDiagramEdge m_edge;

  public LayoutEdge(BaseDiagramEdge edge)
  {
    this.m_edge = edge;
  }

  public BaseDiagramEdge getEdge()
  {
    return this.m_edge;
  }

  /**
   * Does nothing here; the dimension is ignored.
   */
  public void applyChanges(MRDimension dimension)
  {
  }
}
