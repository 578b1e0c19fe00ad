/*
 * Wraps a mouse event on a thumbnail view and converts its device point to logical coordinates
 * through the view's transform.
 */
package oracle.bm.diagrammer.event;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import oracle.bm.diagrammer.ThumbnailView;

public class ThumbnailChangeEvent extends MouseEvent
{
  ThumbnailView m_view;

  public ThumbnailChangeEvent(MouseEvent e, ThumbnailView view)
  {
    // The timestamp is taken at construction, not copied from e.
    super(e.getComponent(), 
          e.getID(), 
          System.currentTimeMillis(),
          e.getModifiersEx(),
          e.getX(),
          e.getY(),
          e.getClickCount(),
          e.isPopupTrigger());
    m_view = view;
  }

  public Point2D.Float getPointLP(Point2D.Float out,boolean uncensored)
  {
     // The uncensored flag is ignored; out is overwritten and converted in place.
     out.x  = getX();
     out.y  = getY();
     m_view.getTransform().DPtoLP(out);
     return out;
  }

  public String toString()
  {
    return getClass().getName();
  }
}
