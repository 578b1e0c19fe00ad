/*
 * A tracker at the bottom of a TrackerStack whose mouse, key and tracker event handlers all do
 * nothing, so events that reach it get no further handling here.
 */
package oracle.bm.diagrammer.track;

import oracle.bm.diagrammer.event.DiagramInputEvent;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;

// Tracker for events that reach the bottom of the stack.

public class ReporterTracker
  extends ModularTracker
{
  public ReporterTracker(TrackerStack stack)
  {
    super(stack);
  }

  public void processEvent(DiagramMouseEvent e) throws Exception
  {
	  
  }    

  public void processEvent(DiagramKeyEvent e) throws Exception
  {

  }    


  public void processEvent(DiagramTrackerEvent e) throws Exception
  {

  }

  private void reportEvent(DiagramInputEvent e, int level)
  {
    StringBuffer msg = new StringBuffer();
    msg.append("Event arrived at bottom " +
               "of the stack and ");
    // The consumed flag picks the ending; then a newline and the event's string form are appended,
    // and the level argument is not read.
    if ( e.isConsumed() )
      msg.append(" the event was consumed.");
    else
       msg.append(" the event was not consumed.");
  
    msg.append('\n');
    msg.append(e);
  }

  
}
