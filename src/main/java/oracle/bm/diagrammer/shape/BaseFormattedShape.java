/*
 * A shape whose extent can either follow the size requested by the caller or be held to the size
 * its content needs. When the maintain flag is set, setExtent keeps only the requested position
 * and takes width and height from calcNaturalSize. The clipping checks compare that same natural
 * size with the stored extent. In this class the natural size is the stored extent, so nothing
 * reports clipped until a subclass measures its content.
 */
package oracle.bm.diagrammer.shape;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;

/**
 * A plain resizable shape (text, list, image) placed inside a top-level shape. Its natural size
 * is what its content needs; when it keeps its natural size, setExtent only moves it.
 */
public class BaseFormattedShape extends BaseDiagramShape implements FormattedShape
{
  private boolean m_maintainNaturalSize;
  /**
   * Holds one bit per grab-bar position 0 to 15; all sixteen bits start set, so every bar is
   * grabbable until cleared.
   */
  private int m_grabbable = 0xFFFF;

  public BaseFormattedShape(GraphicalProperties gp)
  {
    this(gp, ElementReference.createElementReference("FormattedShape", "FORMATTED"));
  }

  public BaseFormattedShape(GraphicalProperties gp, ElementReference primaryElement)
  {
    super(gp, primaryElement);
    // ORs in the formatted-shape bit so the type bits already set by the superclass are kept.
    setTypeMask(getTypeMask() | s_FORMATTED_SHAPE);
  }

  public BaseFormattedShape(InfoMap root, GraphicalProperties gpDefault)
  {
    super(root, gpDefault);
    setTypeMask(getTypeMask() | s_FORMATTED_SHAPE);
  }

  public void notifyChange()
  {
  }

  public boolean isClipped()
  {
    return isClippedVertically() || isClippedHorizontally();
  }

  public boolean isClippedVertically()
  {
    MRDimension natural = calcNaturalSize(new MRDimension());
    return natural.height > getExtentStorage().height;
  }

  public boolean isClippedHorizontally()
  {
    MRDimension natural = calcNaturalSize(new MRDimension());
    return natural.width > getExtentStorage().width;
  }

  public void setExtent(Rectangle2D.Float ar)
  {
    // Only x and y of the request survive; for example, a request of (10, 20, 100, 50) with a
    // natural size of 80x30 stores (10, 20, 80, 30). A new rectangle is built so the caller's
    // rectangle is not changed.
    if (m_maintainNaturalSize)
    {
      MRDimension natural = calcNaturalSize(new MRDimension());
      ar = new Rectangle2D.Float(ar.x, ar.y, natural.width, natural.height);
    }
    super.setExtent(ar);
  }

  public void setExtentFixed(Rectangle2D.Float ar)
  {
    // Bypasses the maintain-natural-size rule and stores the rectangle as given.
    super.setExtent(ar);
  }

  /** The current size; subclasses measure their content. */
  public MRDimension calcNaturalSize(MRDimension result)
  {
    result.width = getExtentStorage().width;
    result.height = getExtentStorage().height;
    return result;
  }

  public MRDimension calcMinimumSize(MRDimension result)
  {
    // The minimum is one border on each side; a border of 3 gives 6x6.
    result.width = 2 * getBorder();
    result.height = 2 * getBorder();
    return result;
  }

  public boolean maintainNaturalSize()
  {
    return m_maintainNaturalSize;
  }

  public void setMaintainNaturalSize(boolean b)
  {
    m_maintainNaturalSize = b;
  }

  public boolean canBeCurrentEditShape()
  {
    return false;
  }

  public boolean isGrabbable(int position)
  {
    // Positions outside 0 to 15 have no bit and always count as grabbable; for example, position 3
    // tests the mask bit 8.
    return position < 0 || position > 15 || (m_grabbable & (1 << position)) != 0;
  }

  public void setGrabbable(int grabbar, boolean v)
  {
    // Out-of-range positions are ignored, so the mask never grows past sixteen bits.
    if (grabbar >= 0 && grabbar < 16)
    {
      m_grabbable = v ? m_grabbable | (1 << grabbar) : m_grabbable & ~(1 << grabbar);
    }
  }

  public void drawGrabBars(DrawingContext dc)
  {
    // Grab bars are drawn through the highlight path with state 0.
    drawHighlight(dc, 0);
  }

  public Shape getInternalPath()
  {
    return getExtent(new Rectangle2D.Float());
  }

  /**
   * Underlines the slot's text when the slot's element is a link the context renders.
   */
  public void drawLinkForDataSlotIfRequired(DrawingContext dc, DataSlot slot)
  {
    // Nothing is drawn without a slot, when the context is not rendering links, or when the slot
    // currently has no element.
    if (slot == null || !dc.isRenderingLinks() || slot.getPrimaryElement() == null)
    {
      return;
    }
    Rectangle2D.Float r = slot.getExtent(new Rectangle2D.Float());
    dc.drawLink(r, slot.getPrimaryElement(), null);
  }
}
