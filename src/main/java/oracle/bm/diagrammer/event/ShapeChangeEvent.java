/*
 * A diagram change event about one diagram element, with action codes 10 to 14. When no rectangle
 * is supplied, the changed area is computed from the element at construction time, so it reflects
 * the bounds at that moment.
 */
package oracle.bm.diagrammer.event;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;

public class ShapeChangeEvent extends DiagramChangeEvent
{
  public static final int DELETE       = 10;
  public static final int ADD          = 11;
  /**
   * Hides DiagramChangeEvent.UPDATE (0): code that reads this class's UPDATE gets 12.
   */
  public static final int UPDATE       = 12;
  public static final int CLEAR        = 13;
  public static final int PRESENTATION_DATA_UPDATE = 14;
  protected static final int LASTID = 15;


  protected DiagramElement m_shape;

  public DiagramShape getShape()
  {
    // Returns null for elements that are not diagram shapes; getDiagramElement returns the element
    // whatever its kind.
    if (m_shape != null && m_shape.isDiagramShape())
      return (DiagramShape) m_shape;
    else
      return null;
  }

  public DiagramElement getDiagramElement()
  {
    return m_shape;
  }


  public ShapeChangeEvent(Object obj, DiagramElement element, Rectangle2D.Float rect, int action)
  {
    super(obj, rect, action);
    m_shape = element;
  }

  public ShapeChangeEvent(Object obj, DiagramElement element, int action)
  {
    super(obj, getExtent(element), action);
    m_shape = element;
  }

  private static Rectangle2D.Float getExtent(DiagramElement element)
  {
    if (element == null)
      return null;
    
    // Connection points take their bounds from the warp shape, converted from double to float.
    // Other elements fill a fresh float rectangle through getExtent, and a null element gives a
    // null rectangle.
    if (element.isConnectionPoint())
    {
      Rectangle2D rect = ((ConnectionPoint) element).getWarpShape().getBounds2D();
      return new Rectangle2D.Float((float) rect.getX(),
                                   (float) rect.getY(),
                                   (float) rect.getWidth(),
                                   (float) rect.getHeight());
    }
    else
    {
      return element.getExtent(new Rectangle2D.Float());
    }
  }
  
  public String toString()
  {
    return getClass().getName() + 
            "[m_rectLP=" + m_rectLP + 
            ", m_action=" + m_action + 
            ",m_shape=" + m_shape +
            "]";
  }

}
