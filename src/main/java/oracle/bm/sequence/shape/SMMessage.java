package oracle.bm.sequence.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;

/**
 * A message: a level arrow from one execution occurrence to another, at the height of the top of
 * the receiving one, named on its starboard side. Read back from a file, it finds its ends among
 * the lifelines' execution occurrences.
 */
public class SMMessage extends CDiagramEdge
{
  public SMMessage(ElementReference id, EdgeTargetElement source, EdgeTargetElement target)
  {
    super(id, s_M_NAME_STARBORD, source, target);
  }

  public SMMessage(InfoMap data)
  {
    super(data, s_M_NAME_STARBORD);
  }

  public boolean connect()
  {
    EdgeTargetElement src = occurrence(getSrcReference()), dst = occurrence(getDstReference());
    return src != null && dst != null && getSrcNode() == null ? connect(src, dst) : super.connect();
  }

  /** Both ends go level with the receiving occurrence, on the facing sides of the two bars. */
  public void warpEnd(boolean atSrc, EdgeTargetElement node, Rectangle2D.Float exposedExtent, boolean noIntegrity)
  {
    if (!(getSrcNode() instanceof ExecutionOccurrence) || !(getDstNode() instanceof ExecutionOccurrence))
    {
      super.warpEnd(atSrc, node, exposedExtent, noIntegrity);
      return;
    }
    Rectangle2D.Float s = getSrcNode().getExtent(new Rectangle2D.Float()), d = getDstNode().getExtent(new Rectangle2D.Float());
    float y = d.y + Math.min(d.height, ExecutionOccurrence.s_HEIGHT) / 2;
    boolean right = s.getCenterX() < d.getCenterX();
    getPathRef().setPoints(new Point2D.Float[] { new Point2D.Float(right ? s.x + s.width : s.x, y),
                                                 new Point2D.Float(right ? d.x : d.x + d.width, y) });
  }

  private EdgeTargetElement occurrence(ElementReference ref)
  {
    for (Iterator it = getDiagram() == null ? null : getDiagram().getShapeSet().shapes(SMLifeline.class); it != null && it.hasNext();)
    {
      ConnectionPoint[] points = ((SMLifeline)it.next()).getConnectionPoints();
      for (int i = 0; i < points.length; i++)
        if (points[i].getPrimaryElement().equals(ref))
          return (EdgeTargetElement)points[i];
    }
    return null;
  }
}
