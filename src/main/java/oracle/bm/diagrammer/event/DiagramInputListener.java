package oracle.bm.diagrammer.event;

/**
 * Receives the input events of a view, in the order they arrive.
 */
public interface DiagramInputListener
{
  void processEvent(DiagramMouseEvent evt) throws Throwable;
  void processEvent(DiagramKeyEvent evt) throws Throwable;
  void processEvent(DiagramTrackerEvent evt) throws Throwable;
}
