package oracle.bm.diagrammer.shape.layout;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;

/**
 * Places the labels of an edge along its path: the labels named for the source end
 * (srcWithershins, srcDeasil) near the start, those for the destination end near the end, one on
 * each side of the line, and the name labels (starbordName, portName) at the middle (of edges drawn
 * side by side, each at its own share of the way).
 */
public class BaseEdgeLayoutManager implements ShapeLayoutManager
{
  /** distance of an end label from its end, along the path, in logical points */
  public static final float s_END_OFFSET = 12f;

  protected DiagramEdge m_owner;
  /** how far along the path the name labels go */
  private float m_namesAlong = 0.5f;
  protected final Map m_named = new LinkedHashMap();

  public BaseEdgeLayoutManager(DiagramEdge owner)
  {
    m_owner = owner;
  }

  public void setNamesAlong(float along)
  {
    m_namesAlong = along;
  }

  public void addShape(DiagramShape shape, String name)
  {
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

  public void defaultLayout()
  {
    layoutContents();
  }

  /** The top-left a label of the given size takes at its anchor for the named position. */
  public static Point2D.Float labelPosition(Polyline path, String name, MRDimension size, float namesAlong)
  {
    int n = path.getPointCount();
    if (n < 2)
    {
      return null;
    }
    boolean atSrc = name.startsWith("src");
    boolean middle = name.endsWith("Name");
    Point2D.Float anchor, toward;
    if (middle)
    {
      anchor = path.getPointAlong(namesAlong);
      Point2D.Float next = path.getPointAlong(namesAlong + 0.01f);
      toward = next.distance(anchor) > 0 ? next : path.getEndPoint();
    }
    else
    {
      Point2D.Float end = atSrc ? path.getStartPoint() : path.getEndPoint();
      Point2D.Float inner = atSrc ? path.getPointAt(1) : path.getPointAt(n - 2);
      float len = (float)end.distance(inner);
      float t = len == 0 ? 0 : Math.min(1f, s_END_OFFSET / len);
      anchor = new Point2D.Float(end.x + (inner.x - end.x) * t, end.y + (inner.y - end.y) * t);
      toward = inner;
    }
    float dx = toward.x - anchor.x, dy = toward.y - anchor.y;
    float len = (float)Math.sqrt(dx * dx + dy * dy);
    float nx = len == 0 ? 0 : -dy / len, ny = len == 0 ? -1 : dx / len;
    boolean clockwise = name.endsWith("Deasil") || name.equals(DiagramEdge.s_NAME_STARBORD);
    float side = clockwise ? 1 : -1;
    float cx = anchor.x + side * nx * (size.width / 2 + 2);
    float cy = anchor.y + side * ny * (size.height / 2 + 2);
    return new Point2D.Float(cx - size.width / 2, cy - size.height / 2);
  }

  public void layoutContents()
  {
    Polyline path = m_owner.getPathRef();
    if (path == null)
    {
      return;
    }
    for (Iterator it = m_named.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry)it.next();
      DiagramShape label = (DiagramShape)e.getValue();
      MRDimension size = BaseNodeLayoutManager.naturalSize(label);
      Point2D.Float p = labelPosition(path, (String)e.getKey(), size, m_namesAlong);
      if (p != null)
      {
        Rectangle2D.Float now = label.getExtent(new Rectangle2D.Float());
        if (label instanceof oracle.bm.diagrammer.shape.FormattedShape)
        {
          ((oracle.bm.diagrammer.shape.FormattedShape)label).setExtentFixed(
            new Rectangle2D.Float(p.x, p.y, size.width, size.height));
        }
        else
        {
          label.adjustOffset(p.x - now.x, p.y - now.y);
        }
      }
    }
  }

  public void draw(DrawingContext dc)
  {
  }

  public void drawAsThumbnail(DrawingContext dc)
  {
  }

  public void drawGrabBars(DrawingContext dc)
  {
  }

  public void hitTestDP(HitTest hitTest, MRTransform transform, Rectangle2D.Float rect, boolean checkInternal)
  {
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
      map.put(e.getKey(), ((DiagramShape)e.getValue()).cloneCore(false));
    }
  }

  public ActionStep getResizeActionStep()
  {
    return null;
  }
}
