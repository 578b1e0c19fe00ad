package oracle.bm.diagrammer.event;

import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.util.ShapeSet;

/**
 * An input event with a position, which can say what lies under it.
 */
public interface DiagramCursorEvent extends DiagramInputEvent
{
  HitTest getHitTest(boolean uncensored);
  HitTest getHitTest(RegisteredShape registeredShape, boolean uncensored);
  HitTest getHitTest(ShapeSet shapeSet, boolean uncensored);
  HitTest getHitTest(RegisteredShape registeredShape, ShapeSet elementSet, boolean uncensored);
  void setHitTest(HitTest hitTest);
}
