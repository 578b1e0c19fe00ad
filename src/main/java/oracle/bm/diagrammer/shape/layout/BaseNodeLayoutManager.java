/*
 * Base node layout that holds named children in insertion order and leaves sizing to subclasses:
 * the size calculations return their arguments, layoutContents(bounds) does nothing, and the
 * outline set by descShape is the extent rectangle. draw fills and then strokes the owner's outer
 * shape. hitTestDP turns a hit on a visible child into a hit on the owner that names the child's
 * element, and storeLayout saves each child's core under its name. getResizeActionStep hands out
 * an undo step that records the extents of the owner and its children before and after a resize.
 */
package oracle.bm.diagrammer.shape.layout;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;

/**
 * A node layout that keeps its children by name and lets the node keep whatever size it is
 * given: the outline is the extent, children are hit tested in order, resizing is undoable.
 */
public abstract class BaseNodeLayoutManager implements NodeLayoutManager
{
  protected DiagramNode m_owner;
  /**
   * Children by name; the LinkedHashMap keeps them in the order first added, which is also the
   * hit-test order.
   */
  protected final Map m_named = new LinkedHashMap();
  private boolean m_fixedSize;
  private boolean m_useDefaultHeight;
  private boolean m_useDefaultWidth;
  private Shape m_outerShape;

  protected BaseNodeLayoutManager(DiagramNode owner)
  {
    m_owner = owner;
  }

  public DiagramNode getOwner()
  {
    return m_owner;
  }

  public void addShape(DiagramShape shape, String name)
  {
    // Putting an existing name replaces its shape but keeps the name's original place in the map
    // order.
    m_named.put(name, shape);
    shape.setParentDiagramElement(m_owner);
  }

  public void removeShape(String name)
  {
    m_named.remove(name);
  }

  public DiagramShape getShape(String name)
  {
    return (DiagramShape)m_named.get(name);
  }

  public Iterator shapes()
  {
    return m_named.values().iterator();
  }

  /** Gives each child its natural size (the owner keeps its extent). */
  public void defaultLayout()
  {
    // Only FormattedShape children are resized, each keeping its top-left corner; other children
    // are left as they are.
    for (Iterator it = shapes(); it.hasNext();)
    {
      DiagramShape child = (DiagramShape)it.next();
      if (child instanceof FormattedShape)
      {
        Rectangle2D.Float r = child.getExtent(new Rectangle2D.Float());
        MRDimension n = naturalSize(child);
        ((FormattedShape)child).setExtentFixed(new Rectangle2D.Float(r.x, r.y, n.width, n.height));
      }
    }
  }

  public void layoutContents()
  {
    // Lays out in the owner's current extent; subclasses override the bounds version.
    layoutContents(m_owner.getExtent(new Rectangle2D.Float()));
  }

  /** Places the children in bounds; the owner sets its outline itself (through descShape). */
  public void layoutContents(Rectangle2D.Float bounds)
  {
  }

  public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float min)
  {
    return min;
  }

  public Rectangle2D.Float calcDefaultSize(Rectangle2D.Float recommended, boolean canPassMinimum, boolean canPassMaximum)
  {
    return recommended;
  }

  /** The natural size of a child, or its current size when it has none. */
  protected static MRDimension naturalSize(DiagramShape shape)
  {
    Rectangle2D.Float r = shape.getExtent(new Rectangle2D.Float());
    MRDimension d = new MRDimension(r.width, r.height);
    // A FormattedShape computes its natural size starting from its current size; any other shape
    // gets its current width and height back unchanged.
    return shape instanceof FormattedShape ? ((FormattedShape)shape).calcNaturalSize(d) : d;
  }

  public void descShape(Rectangle2D.Float extent)
  {
    // The layout and the owner share this one rectangle as their outer shape; the internal shape
    // gets a separate copy.
    Rectangle2D.Float r = new Rectangle2D.Float(extent.x, extent.y, extent.width, extent.height);
    setOuterShape(r);
    m_owner.setOuterShape(r);
    m_owner.setInternalShape(new Rectangle2D.Float(extent.x, extent.y, extent.width, extent.height));
  }

  public Shape calcOuterShape(Rectangle2D.Float extent)
  {
    return new Rectangle2D.Float(extent.x, extent.y, extent.width, extent.height);
  }

  public void setOuterShape(Shape shape)
  {
    m_outerShape = shape;
  }

  public Shape getOuterShape()
  {
    return m_outerShape;
  }

  public void draw(DrawingContext dc)
  {
    // Nothing is drawn without an outer shape. The fill comes first so the outline stroke lands on
    // top, and a null colour skips its pass.
    Shape outline = m_owner.getOuterShape();
    if (outline == null)
    {
      return;
    }
    if (m_owner.getFillColor() != null)
    {
      dc.setPaint(m_owner.getFillColor());
      dc.fill(outline);
    }
    if (m_owner.getLineColor() != null)
    {
      dc.setLineColor(m_owner.getLineColor());
      dc.draw(outline);
    }
  }

  public void draw(Rectangle2D.Float bounds, DrawingContext dc)
  {
    draw(dc);
  }

  public void drawAsThumbnail(DrawingContext dc)
  {
    draw(dc);
  }

  public void drawGrabBars(DrawingContext dc)
  {
  }

  /** A hit on a child replaces the hit on the owner. */
  public void hitTestDP(HitTest hitTest, MRTransform transform, Rectangle2D.Float rect, boolean checkInternal)
  {
    // Grab-handle hits and a null hit test are left untouched.
    if (hitTest == null || hitTest.getHowHit() == HitTest.HIT_GRAB)
    {
      return;
    }
    for (Iterator it = shapes(); it.hasNext();)
    {
      DiagramShape child = (DiagramShape)it.next();
      // Hidden children are skipped and each child is tested without its internal shape; the first
      // hit in map order wins and ends the search.
      HitTest h = child.isVisible() ? child.hitTestDP(transform, rect, false) : null;
      if (h != null)
      {
        hitTest.m_shape = m_owner;
        hitTest.m_element = h.getElement();
        hitTest.m_howHit = HitTest.HIT_OTHER_ELEMENT;
        return;
      }
    }
  }

  public boolean onMouseDown(DiagramMouseEvent event, HitTest hitTest) throws Exception
  {
    return false;
  }

  public boolean onMouseUp(DiagramMouseEvent event, HitTest hitTest) throws Exception
  {
    return false;
  }

  public void processEvent(DiagramTrackerEvent event) throws Exception
  {
  }

  public void storeLayout(InfoMap map)
  {
    for (Iterator it = m_named.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry)it.next();
      // Each child's core is cloned under its layout name, the same name
      // ColumnShapeLayout.getSavedCore looks up.
      map.put(e.getKey(), ((DiagramShape)e.getValue()).cloneCore(false));
    }
  }

  public ActionStep getResizeActionStep()
  {
    // Makes a new step on each call. The caller records with storeUndoRequirements before the
    // resize and storeRedoRequirements after it; otherwise canUndo or canRedo stays false.
    return new BaseNodeLayoutActionStep(m_owner, this);
  }

  public boolean isFixedSize()
  {
    return m_fixedSize;
  }

  public void setFixedSize(boolean fixed)
  {
    m_fixedSize = fixed;
  }

  public boolean getUseDefaultHeight()
  {
    return m_useDefaultHeight;
  }

  public void setUseDefaultHeight(boolean b)
  {
    m_useDefaultHeight = b;
  }

  public boolean getUseDefaultWidth()
  {
    return m_useDefaultWidth;
  }

  public void setUseDefaultWidth(boolean b)
  {
    m_useDefaultWidth = b;
  }

  public boolean isContainedShapeLayoutManager()
  {
    return false;
  }

  public void performPostDropOperation()
  {
  }

  public void performDragInternalShapeOperation(ShapeSet shapes)
  {
  }

  public void performDropNewInternalShapeOperation(ShapeSet shapes)
  {
  }

  public Shape getWarpShape()
  {
    Shape s = m_owner.getOuterShape();
    // Falls back to the extent rectangle while the owner has no outer shape yet.
    return s != null ? s : m_owner.getExtent(new Rectangle2D.Float());
  }

  public Shape getSpecialWarpShape()
  {
    return getWarpShape();
  }

  public int getNoExtentSpecialWarpShapeDirection()
  {
    // 1 is the top side in NodeLayoutManager's side numbering.
    return 1;
  }

  /**
   * Undo for a resize: the node's extent and those of its children, before and after.
   */
  public static class BaseNodeLayoutActionStep implements ActionStep
  {
    private final DiagramNode m_owner;
    private final NodeLayoutManager m_layout;
    private List<Rectangle2D.Float> m_before;
    private List<Rectangle2D.Float> m_after;

    public BaseNodeLayoutActionStep(DiagramNode owner, NodeLayoutManager layout)
    {
      m_owner = owner;
      m_layout = layout;
    }

    /**
     * Index 0 holds the owner's extent and the rest hold the children's extents in the owner's
     * getShapes order; apply relies on this order.
     */
    private List<Rectangle2D.Float> record()
    {
      List<Rectangle2D.Float> list = new ArrayList<Rectangle2D.Float>();
      list.add(m_owner.getExtent(new Rectangle2D.Float()));
      for (Iterator it = m_owner.getShapes(); it.hasNext();)
      {
        list.add(((DiagramShape)it.next()).getExtent(new Rectangle2D.Float()));
      }
      return list;
    }

    private void apply(List<Rectangle2D.Float> state)
    {
      // The owner's extent is restored outright, while each child is only shifted so its top-left
      // matches the record; layoutContents then resizes the children and warpEdgeEnds reattaches
      // the edges.
      m_owner.setExtent(state.get(0));
      int i = 1;
      // Stops when either the current children or the recorded list runs out, so a changed child
      // count cannot overrun the list.
      for (Iterator it = m_owner.getShapes(); it.hasNext() && i < state.size(); i++)
      {
        DiagramShape child = (DiagramShape)it.next();
        Rectangle2D.Float now = child.getExtent(new Rectangle2D.Float());
        child.adjustOffset(state.get(i).x - now.x, state.get(i).y - now.y);
      }
      m_layout.layoutContents();
      m_owner.warpEdgeEnds();
    }

    public boolean canUndo()
    {
      return m_before != null;
    }

    public boolean undo()
    {
      apply(m_before);
      return true;
    }

    public boolean canRedo()
    {
      return m_after != null;
    }

    public boolean redo()
    {
      apply(m_after);
      return true;
    }

    public void storeUndoRequirements()
    {
      m_before = record();
    }

    public void storeRedoRequirements()
    {
      m_after = record();
    }

    public String toString()
    {
      return "Resize";
    }
  }
}
