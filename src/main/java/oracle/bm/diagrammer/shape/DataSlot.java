/*
 * Represents one index of a DataSlotHolder as a selectable diagram element without holding any
 * slot data itself. It stores only its holder, its index and a uid; names, extents, visibility,
 * drawing and the element reference are all asked of the holder with that index. Because the
 * holder's slot count can be lower than the index, most queries check the count first and then
 * return null, empty bounds or not-visible. Two slots are equal when they share the same holder
 * object and index.
 */
package oracle.bm.diagrammer.shape;

import java.awt.geom.Rectangle2D;

import javax.accessibility.Accessible;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;

/**
 * One slot of a DataSlotHolder: selectable on its own, it shows the model element at its index.
 * A slot whose element is s_LABEL is a plain label; s_CREATE marks the empty slot that creates a
 * new element.
 */
public class DataSlot implements DiagramElement
{
  /**
   * isLabel compares a slot's element with this reference by equals.
   */
  public static final ElementReference s_LABEL = ElementReference.createElementReference("_LABEL", "DataSlotLabel");
  public static final ElementReference s_CREATE = ElementReference.createElementReference("_CREATE", "DataSlotCreate");

  private final DataSlotHolder m_holder;
  private final int m_index;
  /**
   * Returned by getDrUID but left out of equals and hashCode.
   */
  private final long m_uid;

  public DataSlot(DataSlotHolder holder, int index, long uid)
  {
    m_holder = holder;
    m_index = index;
    m_uid = uid;
  }

  public DataSlotHolder getDataSlotHolder()
  {
    return m_holder;
  }

  public int getIndex()
  {
    return m_index;
  }

  public ElementReference getPrimaryElement()
  {
    // Null once the index reaches the count; for example, index 5 on a holder with 5 slots.
    return m_index < m_holder.getSlotCount() ? m_holder.getSlotElementReference(m_index) : null;
  }

  public void setPrimaryElement(ElementReference primaryElement)
  {
    // Does nothing when the index is out of range or the holder has no tuple for it.
    if (m_index < m_holder.getSlotCount() && m_holder.getTuple(m_index) != null)
    {
      m_holder.getTuple(m_index).setElementReference(primaryElement);
    }
  }

  public boolean isLabel()
  {
    return s_LABEL.equals(getPrimaryElement());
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
    return true;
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

  public boolean isEdgeTargetElement()
  {
    return false;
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
    return false;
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

  /**
   * The registered element of the slot's data slot type, else of its element's type.
   */
  public RegisteredElement getRegisteredElement()
  {
    // Returns null when there is no diagram or it has no registered diagram.
    Diagram d = getDiagram();
    RegisteredDiagram rd = d == null ? null : d.getRegisteredDiagram();
    if (rd == null)
    {
      return null;
    }
    // The holder's data slot type is tried first; the element's own type is used only when the
    // holder has no type or that type is not registered.
    RegisteredElement re = m_holder.getType() == null ? null : rd.getRegisteredElement(m_holder.getType());
    ElementReference ref = getPrimaryElement();
    if (re == null && ref != null)
    {
      re = rd.getRegisteredElement(ref.getType());
    }
    return re;
  }

  public Rectangle2D.Float getExtent(Rectangle2D.Float bounds)
  {
    // A null argument gets a fresh rectangle, so callers may pass null.
    if (bounds == null)
    {
      bounds = new Rectangle2D.Float();
    }
    if (m_index >= m_holder.getSlotCount())
    {
      // An out-of-range slot reports a zero-size rectangle at the origin.
      bounds.setRect(0, 0, 0, 0);
      return bounds;
    }
    return m_holder.getSlotExtent(bounds, m_index);
  }

  public boolean isVisible()
  {
    // All three must hold: the holder is visible, the index is in range, and the holder marks this
    // slot visible.
    return m_holder.isVisible() && m_index < m_holder.getSlotCount() && m_holder.isVisible(m_index);
  }

  public boolean isDragCopyable()
  {
    return m_holder.isDraggable(m_index);
  }

  public boolean isMoving()
  {
    return m_holder.isMoving();
  }

  public boolean isLayoutable(int flags)
  {
    return false;
  }

  /**
   * The parent is fixed to the holder, so this setter has no effect.
   */
  public void setParentDiagramElement(DiagramElement parent)
  {
  }

  public DiagramElement getParentDiagramElement()
  {
    return m_holder;
  }

  public Diagram getDiagram()
  {
    return m_holder.getDiagram();
  }

  /**
   * Interest registrations are accepted and ignored.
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
    return m_holder.getName(m_index);
  }

  public void draw(DrawingContext dc, ViewContext context)
  {
    // The view context is not used; the holder draws the slot by index.
    m_holder.drawSlot(dc, m_index);
  }

  public void drawTransients(DrawingContext dc, ViewContext context)
  {
  }

  public void drawShadow(DrawingContext dc)
  {
  }

  public void drawHighlight(DrawingContext dc, int state)
  {
    // The state argument is ignored; the holder draws this slot's grab bars.
    m_holder.drawGrabBarsSlot(dc, m_index);
  }

  public void drawAsThumbnail(DrawingContext dc)
  {
  }

  public int getCursor(int x, int y)
  {
    // The cursor is the text cursor at every point.
    return java.awt.Cursor.TEXT_CURSOR;
  }

  public Accessible getAccessibleShape(DiagramView view)
  {
    return null;
  }

  public boolean equals(Object o)
  {
    // Holder is compared by identity and the uid is not compared, so two slots with different uids
    // but the same holder and index are equal.
    return o instanceof DataSlot && ((DataSlot)o).m_holder == m_holder && ((DataSlot)o).m_index == m_index;
  }

  public int hashCode()
  {
    // Uses the holder's identity hash to match the == comparison in equals.
    return System.identityHashCode(m_holder) * 31 + m_index;
  }

  public String toString()
  {
    return "DataSlot[" + m_index + " of " + m_holder + "]";
  }
}
