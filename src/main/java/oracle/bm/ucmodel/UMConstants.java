package oracle.bm.ucmodel;

import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.registry.RegisteredFormattedShape;
import oracle.bm.ucmodel.shape.StickMan;

/**
 * Constants of the use case diagram.
 */
public class UMConstants
{
  /** The stick figure drawn for an actor. */
  public static final RegisteredFormattedShape s_STICKMAN_RS = new RBaseShape.NonPresentableShape(StickMan.class);
}
