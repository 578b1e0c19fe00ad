/*
 * Notifies listeners of a change to a diagram. It carries an action code, an optional changed
 * rectangle in logical coordinates, and a diagram that must be attached with setDiagram before
 * getDiagram is read. The subclasses ShapeChangeEvent and DiagramLockEvent add their own codes
 * above the ones declared here.
 */
package oracle.bm.diagrammer.event;

import java.awt.geom.Rectangle2D;
import java.util.EventObject;

import oracle.bm.diagrammer.Diagram;

public class DiagramChangeEvent extends EventObject
{
  public static final int UPDATE = 0;
  public static final int UPDATE_ALL = 1;
  public static final int CHANGE_PAGE_FORMAT = 2;
  public static final int CHANGE_PAGE_COUNT = 3;
  public static final int CHANGE_PAGE_COUNT_DRAG = 4;
  public static final int DIAGRAM_SAVED = 5;
  public static final int DIAGRAM_SAVING = 6;
  public static final int DIAGRAM_LOADED = 7;
  public static final int MOVE_COMPLETE = 8;
  public static final int MOVE_STEP = 9;
  protected static final int LASTID = 9;
  protected transient Rectangle2D.Float m_rectLP;
  protected transient int           m_action;
  protected transient Diagram       m_diagram;

  /**
   * Copies the rectangle into the caller's out and returns out. When no rectangle was given it
   * returns null and leaves out untouched, so the stored rectangle is never handed out directly.
   */
  public Rectangle2D.Float getRectangleLP(Rectangle2D.Float out)
  {
    if (m_rectLP != null)
    {
      out.setRect(m_rectLP);
      return out;
    }
    else
      return null;
  }

  public int getAction()
  {
    return m_action;
  }
  
  public void setDiagram(Diagram diagram)
  {
    m_diagram = diagram;
  }
  
  public Diagram getDiagram()
  {
    // This is only checked when assertions are enabled; otherwise an unset diagram comes back as
    // null.
    assert m_diagram != null : "Diagram must have already been set";
    return m_diagram;
  }

  public DiagramChangeEvent(Object obj, int action)
  {
    this(obj, null, action);
  }

  public DiagramChangeEvent(Object obj, Rectangle2D.Float rect, int action)
  {
    super(obj);
    m_rectLP = rect;
    m_action = action;
  }

  public boolean isDiagramChangeEvent()
  {
    return true;
  }

  public String toString()
  {
    return getClass().getName() + "[m_rectLP=" + m_rectLP + ", m_action=" + m_action + "]";
  }
}
