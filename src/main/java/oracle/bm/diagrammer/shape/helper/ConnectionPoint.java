/*
 * Keeps a port's own rectangle and model reference and relies on its parent element for diagram,
 * visibility, moving state and, when the parent is an EdgeTargetElement, the edges ending here.
 * The uid comes from the parent's diagram the first time a parent with a diagram is set. toInfoMap
 * and the InfoMap constructor round-trip the reference, rectangle, uid and the "fixed" flag that
 * keeps the point out of layout. Of the DiagramElement type queries, only isConnectionPoint and,
 * for edge-target subclasses, isEdgeTargetElement return true.
 */
package oracle.bm.diagrammer.shape.helper;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.accessibility.Accessible;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;

/**
 * A small spot on a node where edges end (a port), standing for a model element of its own.
 * Edges end on the node at the point, or on the point itself when a subclass is an
 * EdgeTargetElement. A fixed point stays where it is when the node is laid out. It is saved as
 * an InfoMap with "elementReference", "elementSize" (its rectangle) and "DrUID".
 */
public class ConnectionPoint implements DiagramElement
{
  /**
   * Side length used by the centre constructor.
   */
  public static final float s_SIZE = 8f;

  private ElementReference m_primary;
  private final Rectangle2D.Float m_extent = new Rectangle2D.Float();
  /**
   * -1 means no uid yet; setParentDiagramElement assigns one.
   */
  private long m_uid = -1;
  private boolean m_fixed;
  private DiagramElement m_parent;

  public ConnectionPoint(ElementReference primary, Point2D.Float centre)
  {
    m_primary = primary;
    // A centre of (10, 20) gives the rectangle (6, 16, 8, 8).
    m_extent.setRect(centre.x - s_SIZE / 2, centre.y - s_SIZE / 2, s_SIZE, s_SIZE);
  }

  public ConnectionPoint(ElementReference primary, Rectangle2D.Float extent)
  {
    m_primary = primary;
    // setRect copies the values, so later changes to the caller's rectangle do not move the point.
    m_extent.setRect(extent);
  }

  public ConnectionPoint(InfoMap map)
  {
    // A missing "elementSize" leaves the empty rectangle at the origin, a missing "DrUID" leaves
    // -1 so a uid is assigned later, and a missing "fixed" means not fixed.
    m_primary = (ElementReference)map.get("elementReference");
    Object r = map.get("elementSize");
    if (r instanceof Rectangle2D)
    {
      m_extent.setRect((Rectangle2D)r);
    }
    Object uid = map.get("DrUID");
    if (uid instanceof Long)
    {
      m_uid = ((Long)uid).longValue();
    }
    Object fixed = map.get("fixed");
    m_fixed = fixed instanceof Boolean && ((Boolean)fixed).booleanValue();
  }

  public InfoMap toInfoMap()
  {
    InfoMap map = new InfoMap();
    map.put("elementReference", m_primary);
    // Stores a fresh rectangle so the map does not share the live extent.
    map.put("elementSize", new Rectangle2D.Float(m_extent.x, m_extent.y, m_extent.width, m_extent.height));
    // A point that never got a uid is saved with -1.
    map.put("DrUID", Long.valueOf(m_uid));
    map.put("fixed", Boolean.valueOf(m_fixed));
    return map;
  }

  public boolean isFixed()
  {
    return m_fixed;
  }

  public void setFixed(boolean fixed)
  {
    m_fixed = fixed;
  }

  /** Whether any edge ends on this point. */
  public boolean isConnected()
  {
    // False when there is no parent or the parent is not an EdgeTargetElement.
    return m_parent instanceof EdgeTargetElement && ((EdgeTargetElement)m_parent).getEdges(this).length > 0;
  }

  public DiagramEdge[] getEdges()
  {
    // Returns an empty array rather than null when the parent gives no edges.
    return m_parent instanceof EdgeTargetElement ? ((EdgeTargetElement)m_parent).getEdges(this) : new DiagramEdge[0];
  }

  public Point2D.Float getCenter()
  {
    return new Point2D.Float((float)m_extent.getCenterX(), (float)m_extent.getCenterY());
  }

  public void setExtent(Rectangle2D.Float extent)
  {
    m_extent.setRect(extent);
  }

  public Rectangle2D.Float getExtent(Rectangle2D.Float bounds)
  {
    // Fills the caller's rectangle, or a new one when null is passed, and returns it.
    if (bounds == null)
    {
      bounds = new Rectangle2D.Float();
    }
    bounds.setRect(m_extent);
    return bounds;
  }

  /** The shape edge ends are put on. */
  public Shape getWarpShape()
  {
    // The ellipse inscribed in the extent; draw fills and outlines the same shape.
    return new Ellipse2D.Float(m_extent.x, m_extent.y, m_extent.width, m_extent.height);
  }

  public void adjustOffset(float dx, float dy)
  {
    // Moves the point without changing its size.
    m_extent.x += dx;
    m_extent.y += dy;
  }

  public ElementReference getPrimaryElement()
  {
    return m_primary;
  }

  public void setPrimaryElement(ElementReference primaryElement)
  {
    m_primary = primaryElement;
  }

  public boolean isDiagram()
  {
    return false;
  }

  public boolean isDiagramShape()
  {
    return false;
  }

  public boolean isDataSlot()
  {
    return false;
  }

  public boolean isDataSlotHolder()
  {
    return false;
  }

  public boolean isDiagramElementContainer()
  {
    return false;
  }

  public boolean isTopLevelShape()
  {
    return false;
  }

  /** True for a point that edges end on directly (a subclass that is an EdgeTargetElement). */
  public boolean isEdgeTargetElement()
  {
    return this instanceof EdgeTargetElement;
  }

  public boolean isFormattedShape()
  {
    return false;
  }

  public boolean isListShape()
  {
    return false;
  }

  public boolean isConnectionPoint()
  {
    return true;
  }

  public boolean isDiagramNode()
  {
    return false;
  }

  public boolean isDiagramEdge()
  {
    return false;
  }

  public long getDrUID()
  {
    return m_uid;
  }

  public RegisteredElement getRegisteredElement()
  {
    Diagram d = getDiagram();
    // Null when there is no diagram or no reference; otherwise the lookup uses the reference's
    // type.
    return d == null || m_primary == null ? null : d.getRegisteredDiagram().getRegisteredElement(m_primary.getType());
  }

  public boolean isVisible()
  {
    // A point without a parent counts as visible; otherwise it follows its parent.
    return m_parent == null || m_parent.isVisible();
  }

  public boolean isDragCopyable()
  {
    return false;
  }

  public boolean isMoving()
  {
    return m_parent != null && m_parent.isMoving();
  }

  public boolean isLayoutable(int flags)
  {
    // The flags are ignored; only a fixed point is kept out of layout.
    return !m_fixed;
  }

  public void setParentDiagramElement(DiagramElement parent)
  {
    m_parent = parent;
    // A uid is assigned at most once, and only when the new parent has a diagram, so later
    // reparenting keeps it; clearing the parent keeps the uid but drops the diagram.
    if (m_uid == -1 && parent != null && parent.getDiagram() != null)
    {
      m_uid = parent.getDiagram().getNextDrUID();
    }
  }

  public DiagramElement getParentDiagramElement()
  {
    return m_parent;
  }

  public Diagram getDiagram()
  {
    return m_parent == null ? null : m_parent.getDiagram();
  }

  /**
   * Interest registration does nothing for a connection point.
   */
  public void registerInterest(DiagramElement element)
  {
  }

  public void denyInterest(DiagramElement element)
  {
  }

  public void registerInterest(ElementReference reference, DiagramElement altParent)
  {
  }

  public void denyInterest(ElementReference reference, DiagramElement altParent)
  {
  }

  public String getName()
  {
    // The name is the reference id, or "" without a reference.
    return m_primary == null ? "" : String.valueOf(m_primary.getReferenceID());
  }

  public void draw(DrawingContext dc, ViewContext context)
  {
    Shape s = getWarpShape();
    // Fills with white before drawing the outline, so whatever lies beneath does not show through
    // the point.
    dc.setPaint(java.awt.Color.white);
    dc.fill(s);
    dc.draw(s);
  }

  public void drawTransients(DrawingContext dc, ViewContext context)
  {
  }

  public void drawShadow(DrawingContext dc)
  {
  }

  public void drawHighlight(DrawingContext dc, int state)
  {
    // The highlight is a grab bar at the centre, whatever the state.
    dc.drawGrabBar(getCenter(), true);
  }

  public void drawAsThumbnail(DrawingContext dc)
  {
    draw(dc, null);
  }

  public int getCursor(int x, int y)
  {
    // Crosshair everywhere over the point.
    return java.awt.Cursor.CROSSHAIR_CURSOR;
  }

  public Accessible getAccessibleShape(DiagramView view)
  {
    return null;
  }

  public String toString()
  {
    return "ConnectionPoint[" + m_primary + ", " + m_extent + "]";
  }
}
