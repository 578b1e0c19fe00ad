package oracle.bm.sequence.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;

/**
 * A message: a level arrow from one execution occurrence to another, at the height of the top of
 * the receiving one, named on its starboard side; a message to self goes out to the left of its
 * lifeline and back. Read back from a file, it finds its ends among the lifelines' execution
 * occurrences.
 */
public class SMMessage extends CDiagramEdge
{
  /** How far a message to self goes out to the left (its name beside it) and down before it comes back. */
  private static final float s_SELF_LOOP = 20f;

  public SMMessage(ElementReference id, EdgeTargetElement source, EdgeTargetElement target)
  {
    super(id, s_M_NAME_STARBORD, source, target);
    getPathRef().setLastGlyph(new ArrowHead(ArrowHead.FILLED_HEAD, 8f, 6f, 100f));
  }

  public SMMessage(InfoMap data)
  {
    super(data, s_M_NAME_STARBORD);
    getPathRef().setLastGlyph(new ArrowHead(ArrowHead.FILLED_HEAD, 8f, 6f, 100f));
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
    if (getSrcNode().getParentDiagramElement() == getDstNode().getParentDiagramElement())
    {
      float x = Math.min(s.x, d.x) - s_SELF_LOOP, y1 = y - s_SELF_LOOP;
      getPathRef().setPoints(new Point2D.Float[] { new Point2D.Float(s.x, y1), new Point2D.Float(x, y1),
                                                   new Point2D.Float(x, y), new Point2D.Float(d.x, y) });
    }
    else
    {
      boolean right = s.getCenterX() < d.getCenterX();
      getPathRef().setPoints(new Point2D.Float[] { new Point2D.Float(right ? s.x + s.width : s.x, y),
                                                   new Point2D.Float(right ? d.x : d.x + d.width, y) });
    }
    // the name goes with the arrow
    if (!noIntegrity)
      pathChanged();
  }
}
