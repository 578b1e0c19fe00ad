/*
 * Steps through a list of diagram elements, highlighting each for about a second and then clearing
 * it, with start and end notices sent through the view's beepErr. The loop sleeps on whatever
 * thread calls run. Each highlight change is posted to the Swing event thread through
 * updateHighlight, and because invokeLater runs posted tasks in order, each removal lands before
 * the next addition.
 */
package oracle.bm.sequence.registry;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.util.HighlightShapeSet;
import oracle.bm.sequence.shape.ExecutionOccurrence;

public final class HighlightTraceTask implements Runnable
{
  private final DiagramView view;
  private final List shapeList;
  private final HighlightShapeSet highlight;
  final RSequenceDiagramComponent component;
  
  public HighlightTraceTask(RSequenceDiagramComponent sequenceDiagramComponent, DiagramView diagramView, List list, HighlightShapeSet highlightShapeSet)
  {
    this.highlight = highlightShapeSet;
    this.shapeList = list;
    this.view = diagramView;
    this.component = sequenceDiagramComponent;
  }
  
  public void run()
  {
    DiagramElement previous = null;
    DiagramElement current = null;
    
    this.view.beepErr("Start Trace");
    Iterator iterator = this.shapeList.iterator();
    // Highlight each shape in turn, one second apart
    while (iterator.hasNext()) {
      // The previous element is cleared before the next one is added, so at most one element from
      // the list is highlighted at a time.
      if (previous != null) {
        updateHighlight(previous, false);
      }
      current = (DiagramElement)iterator.next();
      updateHighlight(current, true);
      
      previous = current;
      
      try
      {
        Thread.sleep(1000L);
      }
      catch (Exception exception)
      {
        // An interrupted sleep is only printed, and the trace carries on with the next element.
        exception.printStackTrace();
      }
    }
    // Clears the last element; with an empty list current stays null and only the two notices are
    // sent.
    if (current != null) {
      updateHighlight(current, false);
    }
    this.view.beepErr("End Trace");
  }
  
  private void updateHighlight(final DiagramElement element, final boolean add)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        if (add) {
          HighlightTraceTask.this.highlight.addHighlightToShape(element, 1, true);
        } else {
          HighlightTraceTask.this.highlight.removeHighlightFromShape(element, 1, true);
          // On removal, an execution occurrence flagged as a constructor also passes its parent
          // element's extent to the view's updateRectLP.
          if ((element instanceof ExecutionOccurrence) && (((ExecutionOccurrence)element).isConstructor())) {
            view.updateRectLP(element.getParentDiagramElement().getExtent(new Rectangle2D.Float()));
          }
        }
      }
    });
  }
}
