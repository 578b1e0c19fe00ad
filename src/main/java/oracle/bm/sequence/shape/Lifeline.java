package oracle.bm.sequence.shape;

import java.awt.BasicStroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.BaseFormattedShape;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.layout.BaseNodeLayoutManager;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;

/**
 * A lifeline: a head (its name and type) drawn as a box, and below it a dashed line down to the
 * bottom of the node. Above the head stands an empty spacer (Pregnant), as tall as it takes to
 * bring the head down to the lifeline's constructor occurrence.
 */
public abstract class Lifeline extends CDiagramNode
{
  public static final String s_SHAPE_PREGNANT = "pregnantOfShape";
  public static final String s_SHAPE_NAME = "nameOfShape";
  public static final String s_SHAPE_TYPE = "typeOfShape";
  public static final String s_SHAPE_TAIL = "tailOfShape";

  /** An invisible shape of a set natural height (none, by default). */
  public static class Pregnant extends BaseFormattedShape
  {
    private float m_naturalHeight;

    public Pregnant(GraphicalProperties gp)
    {
      super(gp);
    }

    public void setNaturalHeight(float height)
    {
      m_naturalHeight = Math.max(0f, height);
    }

    public MRDimension calcNaturalSize(MRDimension result)
    {
      result.width = 0f;
      result.height = m_naturalHeight;
      return result;
    }

    public void draw(DrawingContext dc, ViewContext vc)
    {
    }
  }

  public Lifeline(ElementReference primaryElement)
  {
    super(primaryElement);
  }

  public Lifeline(InfoMap root)
  {
    super(root);
  }

  /** The head as its layout draws it, then the dashed line, then the texts and occurrences. */
  public void draw(DrawingContext dc, ViewContext vc)
  {
    if (isVisible() && getLayoutManager() instanceof BaseNodeLayoutManager)
    {
      ((BaseNodeLayoutManager)getLayoutManager()).draw(getExtent(new Rectangle2D.Float()), dc);
      DiagramShape tail = getShape(s_SHAPE_TAIL);
      if (tail != null)
      {
        Rectangle2D.Float r = tail.getExtent(new Rectangle2D.Float());
        BasicStroke old = dc.getStroke();
        dc.setLineColor(getLineColor());
        dc.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 5f, 4f }, 0f));
        dc.draw(new Line2D.Float((float)r.getCenterX(), r.y, (float)r.getCenterX(), r.y + r.height));
        dc.setStroke(old);
      }
    }
    super.draw(dc, vc);
  }
}
