/*
 * Draws a pseudostate according to its kind. loadOtherData reads the kind from the model element
 * into m_type and lays the node out again. The layout manager that createSymbolicShapes installs
 * reads m_type both when it builds the outline and when it paints it. Until a kind is loaded,
 * m_type is null and the node takes the diamond form.
 */
package oracle.bm.baseactivitymodel.shape;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.layout.BaseNodeLayoutManager;
import oracle.bm.render.DrawingContext;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMPseudostate;

/**
 * A pseudostate: the start (a filled circle), the end (a ringed filled circle), or a fork, join
 * or decision (a diamond).
 */
public class AMBasePseudoStateNode extends CDiagramNode
{
  private String m_type;

  public AMBasePseudoStateNode(ElementReference er)
  {
    super(er);
  }

  public AMBasePseudoStateNode(InfoMap map)
  {
    super(map);
  }

  /** The pseudostate's kind, an MMD_PseudostateType value, as last read from the model. */
  public String getType()
  {
    return m_type;
  }

  protected void loadOtherData(IProjectCache cache, DataElement de) throws Exception
  {
    // m_type is set before layoutContents so that the new layout sees the new kind.
    m_type = (String)de.getProperty(MMPseudostate.TYPE);
    layoutContents();
  }

  protected void createSymbolicShapes()
  {
    setLayoutManager(new BaseNodeLayoutManager(this)
    {
      public void descShape(Rectangle2D.Float e)
      {
        Shape s;
        // Every kind other than INITIAL and FINAL, null included, falls through to the diamond.
        if (MMD_PseudostateType.INITIAL.equals(m_type) || MMD_PseudostateType.FINAL.equals(m_type))
          s = new Ellipse2D.Float(e.x, e.y, e.width, e.height);
        else
        {
          Path2D.Float d = new Path2D.Float();
          // The diamond's corners are the midpoints of the extent's sides, taken clockwise from
          // the top. For an extent of 20 by 10 at (0,0), they are (10,0), (20,5), (10,10) and
          // (0,5).
          d.moveTo(e.getCenterX(), e.y);
          d.lineTo(e.x + e.width, e.getCenterY());
          d.lineTo(e.getCenterX(), e.y + e.height);
          d.lineTo(e.x, e.getCenterY());
          d.closePath();
          s = d;
        }
        // The same outline goes to the manager and to the owner, and it also serves as the owner's
        // internal shape.
        setOuterShape(s);
        m_owner.setOuterShape(s);
        m_owner.setInternalShape(s);
      }

      public void draw(DrawingContext dc)
      {
        Shape outline = m_owner.getOuterShape();
        // Until an outline has been given to the owner, nothing is drawn.
        if (outline == null)
          return;
        if (MMD_PseudostateType.INITIAL.equals(m_type) || MMD_PseudostateType.FINAL.equals(m_type))
        {
          dc.setLineColor(m_owner.getLineColor());
          dc.draw(outline);
          Rectangle2D r = outline.getBounds2D();
          // For a start state the inset is 0, so the filled disc covers the whole outline. For an
          // end state the inset is a fifth of the width on each side, which leaves a ring. With a
          // width of 20 the inset is 4, giving a 12-wide disc. The width sets the inset on both
          // axes.
          float inset = MMD_PseudostateType.FINAL.equals(m_type) ? (float)r.getWidth() / 5 : 0;
          dc.setPaint(m_owner.getLineColor());
          dc.fill(new Ellipse2D.Float((float)r.getX() + inset, (float)r.getY() + inset,
                                      (float)r.getWidth() - 2 * inset, (float)r.getHeight() - 2 * inset));
        }
        else
          super.draw(dc);
      }
    });
  }
}
