package oracle.bm.diagrammer.inspector;

import oracle.bm.diagrammer.LockedAction;

/**
 * Locked action that marks the diagram modified and then calls notifyChange on the inspected
 * shape.
 */
public final class DefaultInspectable$1$1
  implements LockedAction
{
  final DefaultInspectable$1 helper;

  public Object performAction() throws Exception
  {
    // The diagram is flagged modified before listeners are notified of the shape change.
    DefaultInspectable$1.getShape(this.helper).getDiagram().markModified(true);
    DefaultInspectable$1.getShape(this.helper).notifyChange();
    return Boolean.TRUE;
  }

  public DefaultInspectable$1$1(DefaultInspectable$1 helper)
  {
    this.helper = helper;
  }
}
