/*
 * Stacks an object state node's name above its state text, both centred, and reports the smallest
 * size that fits them. layoutContents and calcMinimumSize both look the two shapes up by name, and
 * a missing shape counts as zero size.
 */
package oracle.bm.baseactivitymodel.shape.layout;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.shape.layout.BaseNodeLayoutManager;
import oracle.bm.render.geom.MRDimension;

/**
 * An object in a state: a box with the object's name over its [state], both centred.
 */
public class AMBaseObjectStateNodeLayoutManager extends BaseNodeLayoutManager
{
  public AMBaseObjectStateNodeLayoutManager(DiagramNode owner)
  {
    super(owner);
  }

  public void layoutContents(Rectangle2D.Float b)
  {
    DiagramShape name = getShape("nameOfShape"), state = getShape("stateForObject");
    MRDimension n = name == null ? new MRDimension() : naturalSize(name);
    MRDimension s = state == null ? new MRDimension() : naturalSize(state);
    // Name and state are centred as one block. With heights of 12 and 10 in a box 40 high, the
    // name starts 9 below the top and the state starts at 21.
    float y = b.y + (b.height - n.height - s.height) / 2;
    place(name, b, n, y);
    place(state, b, s, y + n.height);
  }

  private static void place(DiagramShape shape, Rectangle2D.Float b, MRDimension d, float y)
  {
    // Shapes that are not a FormattedShape, null included, are not moved. The width is capped at 2
    // in from each side.
    if (shape instanceof FormattedShape)
    {
      float w = Math.min(d.width, b.width - 4);
      ((FormattedShape)shape).setExtentFixed(new Rectangle2D.Float(b.x + (b.width - w) / 2, y, w, d.height));
    }
  }

  public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float min)
  {
    DiagramShape name = getShape("nameOfShape"), state = getShape("stateForObject");
    MRDimension n = name == null ? new MRDimension() : naturalSize(name);
    MRDimension s = state == null ? new MRDimension() : naturalSize(state);
    // The minimum is the wider text plus 8 by the summed heights plus 4, and it never shrinks the
    // incoming min.
    min.width = Math.max(min.width, Math.max(n.width, s.width) + 8);
    min.height = Math.max(min.height, n.height + s.height + 4);
    return min;
  }
}
