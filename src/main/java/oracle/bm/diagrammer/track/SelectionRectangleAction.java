/*
 * A LockedAction that applies a rubber-band rectangle to the selection of a SelectionTracker's
 * view. It reads the rectangle from obj and clears the selection unless the event carries
 * ADD_TO_LIST_MODIFIER. It then toggles each shape or connection point from the tracker's last
 * ShapeMap that lies within the rectangle, and finally consumes the event.
 */
package oracle.bm.diagrammer.track;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeMap;

public final class SelectionRectangleAction
  implements LockedAction
{
  private final Object obj;
  private final DiagramTrackerEvent event;
  private final DiagramView view;
  final SelectionTracker tracker;

  public
    SelectionRectangleAction(SelectionTracker tracker,
                             Object obj,
                             DiagramTrackerEvent event,
                             DiagramView view)
  {
    this.view = view;
    this.event = event;
    this.obj = obj;
    this.tracker = tracker;

  }

  /**
   * Toggles the selection of shapes and connection points inside the rectangle
   */
  public Object performAction()
    throws Exception
  {
    // obj is cast to Rectangle2D.Float, so any other type throws ClassCastException.
    Rectangle2D.Float rectLP = (Rectangle2D.Float)obj;

    if ( (event.getModifiersEx() &
          ModularTracker.ADD_TO_LIST_MODIFIER) == 0 )
    {
      view.clearSelection();
    }

    if (!rectLP.isEmpty())
    {
      // The result of DPtoLP is not kept, so the conversion is expected to update rectLP itself
      // before the containment tests below.
      view.getTransform().DPtoLP(rectLP);
      DiagramShape shape = null;
      DiagramElement element = null;
      Rectangle2D.Float bb = new Rectangle2D.Float();
      ShapeMap gl = tracker.m_lastShapeMap;
      Filter filter = 
          new Filter.OrFilter(new Filter.ClassFilter(DiagramShape.class),
                              new Filter.ClassFilter(ConnectionPoint.class));
      Iterator elements = gl.shapes(filter);      

      while (elements.hasNext())
      {
        element = (DiagramElement) elements.next();
        boolean selected;
        if (element.isDiagramShape())
        {
          // Shapes decide containment themselves; other elements, here connection points, count
          // only when their whole extent lies inside the rectangle.
          selected = ((DiagramShape) element).withinRectLP(rectLP);
        } else {
          element.getExtent(bb);
          selected = rectLP.contains(bb);
        }

        // Matching elements flip state: unselected ones are added and selected ones removed, so
        // with the modifier held a second sweep over the same area undoes the first.
        if (selected) {
          if (!view.isSelected(element))
          {
            view.addToSelectionNoNotify(element);
          }
          else
          {
            view.removeFromSelectionNoNotify(element);
          }          
        }
      }
      // The NoNotify calls defer notification, so a single update follows the whole batch.
      view.getSelection().performPostSelectionUpdateNotify();
    }

    // The event is consumed even for an empty rectangle, after the selection may already have been
    // cleared.
    event.consume();
    
    return new Boolean(true);
  }
  
}
