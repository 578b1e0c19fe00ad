package oracle.bm.diagrammer.event;

import oracle.bm.diagrammer.DiagramView;

/**
 * An input event on its way through a view's tracker stack.
 */
public interface DiagramInputEvent
{
  DiagramView getView();
  int getModifiersEx();
  void consume();
  boolean isConsumed();
  void consumeAWTEvent();
  boolean isConsumedAWTEvent();
}
