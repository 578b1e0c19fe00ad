/*
 * Stacks a node's children top to bottom, each spanning the inner width between the owner's
 * container insets, with its natural height adjusted so the column fits the owner's height.
 * m_contents holds every child as a name-and-shape tuple in add order and drives layout, sizing
 * and drawing; m_visibleContents is rebuilt from it after each add or remove and before each
 * layout. Children whose core was saved with the layout can be rebuilt through getSavedCore. draw
 * adds a separator at the top of every visible compartment and, with fill header on, fills the
 * strip above the first one.
 */
package oracle.bm.diagrammer.shape.layout;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;

/**
 * Stacks the children of a node in one column, in the order they were added: each child spans
 * the node's inner width and gets its natural height; a line separates each compartment (a child
 * after the first that is not text) from what is above it. Spare height goes to the last
 * compartment; missing height is taken from the compartments, last first. With fill header the
 * part above the first compartment is filled with the secondary colour.
 */
public class ColumnShapeLayout extends BaseNodeLayoutManager
{
  /** One child of the column. */
  public static class ColumnShapeTupple
  {
    public final String m_name;
    public final FormattedShape m_shape;

    public ColumnShapeTupple(String name, FormattedShape shape)
    {
      m_name = name;
      m_shape = shape;
    }
  }

  /**
   * Every child in add order; the base class map holds the same shapes by name.
   */
  protected final List m_contents = new ArrayList();
  /** the tuples of the visible children, in column order */
  protected final List m_visibleContents = new ArrayList();
  /** child cores saved with the layout, by name (null for a new layout) */
  protected final InfoMap m_saved;
  protected final boolean m_allowMinimum;
  protected final boolean m_allowMaximum;
  private boolean m_fillHeader = true;

  public ColumnShapeLayout(DiagramNode owner, boolean allowMinimum, boolean allowMaximum)
  {
    this(null, owner, allowMinimum, allowMaximum);
  }

  public ColumnShapeLayout(InfoMap saved, DiagramNode owner, boolean allowMinimum, boolean allowMaximum)
  {
    super(owner);
    m_saved = saved;
    m_allowMinimum = allowMinimum;
    m_allowMaximum = allowMaximum;
  }

  /** The core a child of this name was saved with, or null. */
  public InfoMap getSavedCore(String name)
  {
    return m_saved == null ? null : (InfoMap)m_saved.get(name);
  }

  public void setFillHeader(boolean fill)
  {
    m_fillHeader = fill;
  }

  public boolean isFillHeader()
  {
    return m_fillHeader;
  }

  public void addShape(DiagramShape shape, String name)
  {
    // Removing first means that adding a name again replaces the old child and moves it to the end
    // of the column. The cast requires a FormattedShape and throws ClassCastException for any
    // other shape.
    removeShape(name);
    super.addShape(shape, name);
    m_contents.add(new ColumnShapeTupple(name, (FormattedShape)shape));
    updateVisibleContents();
  }

  protected void updateVisibleContents()
  {
    m_visibleContents.clear();
    for (Iterator it = m_contents.iterator(); it.hasNext();)
    {
      ColumnShapeTupple t = (ColumnShapeTupple)it.next();
      if (t.m_shape.isVisible())
      {
        m_visibleContents.add(t);
      }
    }
  }

  /** The visible children, in column order. */
  public Iterator visibleContentsIterator()
  {
    // Refreshed first, because a child's visibility may have changed since the last add or remove.
    updateVisibleContents();
    List list = new ArrayList();
    for (Iterator it = m_visibleContents.iterator(); it.hasNext();)
    {
      list.add(((ColumnShapeTupple)it.next()).m_shape);
    }
    return list.iterator();
  }

  public void removeShape(String name)
  {
    super.removeShape(name);
    for (Iterator it = m_contents.iterator(); it.hasNext();)
    {
      // Removes every tuple that carries the name, not just the first.
      if (((ColumnShapeTupple)it.next()).m_name.equals(name))
      {
        it.remove();
      }
    }
    updateVisibleContents();
  }

  public Iterator shapes()
  {
    // Returns a copy, so callers can add or remove children while they iterate.
    List list = new ArrayList();
    for (Iterator it = m_contents.iterator(); it.hasNext();)
    {
      list.add(((ColumnShapeTupple)it.next()).m_shape);
    }
    return list.iterator();
  }

  private static boolean isCompartment(DiagramShape s)
  {
    // List shapes and all non-text shapes are compartments; plain text children are not.
    return s.isListShape() || !(s instanceof oracle.bm.diagrammer.shape.TextShape);
  }

  private MRInsets insets()
  {
    return m_owner.getContainerInsets(new MRInsets());
  }

  public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float min)
  {
    float width = 0, height = 0;
    for (Iterator it = m_contents.iterator(); it.hasNext();)
    {
      DiagramShape s = ((ColumnShapeTupple)it.next()).m_shape;
      if (!s.isVisible())
      {
        continue;
      }
      MRDimension d = s instanceof FormattedShape ? ((FormattedShape)s).calcMinimumSize(new MRDimension())
                                                   : new MRDimension();
      MRDimension n = naturalSize(s);
      // Each child needs at least 20 of width but never more than its natural width: natural 50
      // with minimum 10 gives 20, natural 50 with minimum 30 gives 30, and natural 15 gives 15.
      width = Math.max(width, Math.min(n.width, Math.max(d.width, 20f)));
      // Compartments count only their minimum height, while text children count their full natural
      // height.
      height += isCompartment(s) ? d.height : n.height;
    }
    MRInsets in = insets();
    min.width = width + in.left + in.right;
    min.height = height + in.top + in.bottom + m_owner.getMinSizeFixedExtraDim().height;
    return min;
  }

  /** The widest natural width (at most the diagram's maximum width) and all natural heights. */
  public Rectangle2D.Float calcDefaultSize(Rectangle2D.Float recommended, boolean canPassMinimum, boolean canPassMaximum)
  {
    float width = 0, height = 0;
    for (Iterator it = m_contents.iterator(); it.hasNext();)
    {
      DiagramShape s = ((ColumnShapeTupple)it.next()).m_shape;
      if (s.isVisible())
      {
        MRDimension n = naturalSize(s);
        width = Math.max(width, n.width);
        height += n.height;
      }
    }
    Diagram d = m_owner.getDiagram();
    if (d != null && d.maxWidth() > 0)
    {
      // The width is capped at the diagram's maximum width only when that maximum is positive.
      width = Math.min(width, d.maxWidth());
    }
    MRInsets in = insets();
    MRDimension extra = m_owner.getMinSizeFixedExtraDim();
    width += in.left + in.right + extra.width;
    height += in.top + in.bottom + extra.height;
    if (d != null && d.isGridSnapOn() && d.getGridSpacing() > 0)
    {
      float g = d.getGridSpacing();
      // With grid snap on, each dimension rounds up to a whole number of grid steps: 53 with
      // spacing 10 becomes 60.
      width = (float)Math.ceil(width / g) * g;
      height = (float)Math.ceil(height / g) * g;
    }
    // canPassMaximum gates the width and canPassMinimum gates the height; a zero result leaves the
    // recommendation unchanged.
    if (canPassMaximum && width > 0)
    {
      recommended.width = width;
    }
    if (canPassMinimum && height > 0)
    {
      recommended.height = height;
    }
    return recommended;
  }

  public void layoutContents(Rectangle2D.Float bounds)
  {
    updateVisibleContents();
    MRInsets in = insets();
    float x = bounds.x + in.left;
    float width = bounds.width - in.left - in.right;
    // The available height excludes the insets and the owner's fixed extra height, which is
    // reserved above the first child where y starts below.
    float avail = bounds.height - in.top - in.bottom - m_owner.getMinSizeFixedExtraDim().height;
    List visible = new ArrayList();
    List heights = new ArrayList();
    float total = 0;
    for (Iterator it = m_contents.iterator(); it.hasNext();)
    {
      DiagramShape s = ((ColumnShapeTupple)it.next()).m_shape;
      if (s.isVisible())
      {
        float h = naturalSize(s).height;
        visible.add(s);
        heights.add(Float.valueOf(h));
        total += h;
      }
    }
    float delta = avail - total;
    // The difference is spread bottom up over the compartments; a text child takes part only when
    // it is last, and no height goes below 0. With heights 20 (text), 30 and 40 and 40 available,
    // delta is -50: the last child drops to 0, leaving -10, the middle drops to 20, and the text
    // keeps 20. Any spare height goes entirely to the last child.
    for (int i = visible.size() - 1; i >= 0 && delta != 0; i--)
    {
      DiagramShape s = (DiagramShape)visible.get(i);
      if (!isCompartment(s) && i != visible.size() - 1)
      {
        continue;
      }
      float h = ((Float)heights.get(i)).floatValue();
      float nh = Math.max(0, h + delta);
      delta -= nh - h;
      heights.set(i, Float.valueOf(nh));
      if (delta > 0)
      {
        break;
      }
    }
    float y = bounds.y + in.top + m_owner.getMinSizeFixedExtraDim().height;
    for (int i = 0; i < visible.size(); i++)
    {
      DiagramShape s = (DiagramShape)visible.get(i);
      float h = ((Float)heights.get(i)).floatValue();
      // The height is cut so the child does not extend past the bottom of bounds, but y still
      // advances by the full height.
      Rectangle2D.Float r = new Rectangle2D.Float(x, y, width, Math.min(h, bounds.y + bounds.height - y));
      if (s instanceof FormattedShape)
      {
        ((FormattedShape)s).setExtentFixed(r);
      }
      else
      {
        // A child that is not a FormattedShape is only moved to its slot and keeps its own size.
        s.adjustOffset(r.x - s.getExtent(new Rectangle2D.Float()).x, r.y - s.getExtent(new Rectangle2D.Float()).y);
      }
      y += h;
    }
  }

  public void draw(DrawingContext dc)
  {
    // When the owner's extent is hidden, nothing is drawn, not even the outline.
    if (!m_owner.isExtentShown())
    {
      return;
    }
    super.draw(dc);
    Rectangle2D.Float ext = m_owner.getExtent(new Rectangle2D.Float());
    boolean first = true;
    for (Iterator it = m_contents.iterator(); it.hasNext();)
    {
      DiagramShape s = ((ColumnShapeTupple)it.next()).m_shape;
      if (!s.isVisible() || !isCompartment(s))
      {
        continue;
      }
      Rectangle2D.Float r = s.getExtent(new Rectangle2D.Float());
      Color header = (Color)m_owner.getPropertyObject(GraphicalProperties.SECONDARY_COLOR);
      // Only the first visible compartment can trigger the header fill, and only if something sits
      // above it; the extent is stroked again because the fill covers the outline.
      if (first && m_fillHeader && header != null && r.y > ext.y)
      {
        dc.setPaint(header);
        dc.fill(new Rectangle2D.Float(ext.x, ext.y, ext.width, r.y - ext.y));
        if (m_owner.getLineColor() != null)
        {
          dc.setLineColor(m_owner.getLineColor());
          dc.draw(ext);
        }
      }
      first = false;
      if (m_owner.getLineColor() != null)
      {
        dc.setLineColor(m_owner.getLineColor());
      }
      // The separator spans the full extent at the top edge of each visible compartment, the first
      // one included.
      dc.draw(new Line2D.Float(ext.x, r.y, ext.x + ext.width, r.y));
    }
  }
}
