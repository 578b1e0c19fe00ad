/*
 * Lays out an activity node and gives it its outline. addShape keeps the name and decomposition
 * shapes under their registered names so that layoutContents can place them. layoutContents sets a
 * visible image at the bottom right and centres the name in the height that is left. descShape
 * gives the owner a rounded outline, while its internal shape stays the plain rectangle.
 */
package oracle.bm.baseactivitymodel.shape.layout;

import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.shape.layout.BaseNodeLayoutManager;
import oracle.bm.render.geom.MRDimension;

/**
 * An activity: a rounded box with the name in its middle and, when the activity has its own
 * diagram, the decomposition image in its bottom right corner.
 */
public class AMBaseActivityNodeLayoutManager extends BaseNodeLayoutManager
{
  public static final String s_NAME = "nameOfShape";
  public static final String s_DECOMPOSITION = "decompOfShape";
  /** The space below the decomposition image. */
  public static final float s_DECOMP_MARGIN = 2;

  protected FormattedShape m_name;
  protected FormattedShape m_decompImage;

  public AMBaseActivityNodeLayoutManager(DiagramNode owner)
  {
    super(owner);
  }

  public void addShape(DiagramShape shape, String name)
  {
    super.addShape(shape, name);
    // Shapes added under any other name are held only by the base class.
    if (s_NAME.equals(name))
      m_name = (FormattedShape)shape;
    else if (s_DECOMPOSITION.equals(name))
      m_decompImage = (FormattedShape)shape;
  }

  public void layoutContents(Rectangle2D.Float b)
  {
    float decompHeight = 0;
    if (m_decompImage != null && m_decompImage.isVisible())
    {
      MRDimension d = naturalSize(m_decompImage);
      decompHeight = d.height + s_DECOMP_MARGIN;
      // The image sits a quarter of the height in from the right edge, clear of the rounded end.
      // For a box of 100 by 40 at (0,0) and a 16 by 16 image, it is placed at (74,22).
      m_decompImage.setExtent(new Rectangle2D.Float(b.x + b.width - d.width - b.height / 4, b.y + b.height - d.height - s_DECOMP_MARGIN,
                                                    d.width, d.height));
    }
    if (m_name != null)
    {
      MRDimension n = m_name.calcNaturalSize(new MRDimension());
      // The name is capped at the width minus half the height, so in a box 100 wide and 40 high it
      // gets at most 80. A longer name is narrowed, not widened.
      float w = Math.min(n.width, b.width - b.height / 2);
      // The name is centred vertically in the height left over after the image and its margin are
      // taken off.
      m_name.setExtentFixed(new Rectangle2D.Float(b.x + (b.width - w) / 2, b.y + (b.height - decompHeight - n.height) / 2,
                                                  w, n.height));
    }
  }

  public void descShape(Rectangle2D.Float e)
  {
    // The arc is capped at 40, the same cap that AMBaseActivityNode.calculateMinWidthFromNameWidth
    // uses.
    float arc = Math.min(e.height, 40f);
    RoundRectangle2D.Float r = new RoundRectangle2D.Float(e.x, e.y, e.width, e.height, arc, arc);
    setOuterShape(r);
    m_owner.setOuterShape(r);
    m_owner.setInternalShape(new Rectangle2D.Float(e.x, e.y, e.width, e.height));
  }
}
