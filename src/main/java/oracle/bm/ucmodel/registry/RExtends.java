/*
 * Registers the extend edge between two use case shapes, refusing any other shape and a use case
 * linked to itself.
 */
package oracle.bm.ucmodel.registry;

import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.ucmodel.shape.UMExtends;
import oracle.bm.ucmodel.shape.UMUseCase;
import oracle.bm.uml.metamodel.MMExtend;

/**
 * This class registers the extend relation from one use case (the extender) to another.
 */
public class RExtends extends REdge
{
  public RExtends()
  {
    // The extender is the source end and the extendee the destination end.
    super(UMExtends.class, MMExtend.ME$.getName(), UMUseCase.class, MMExtend.EXTENDER, UMUseCase.class, MMExtend.EXTENDEE, false);
  }

  public boolean isValidSource(EdgeTargetElement et)
  {
    return et instanceof UMUseCase;
  }

  public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement target)
  {
    // "source != target" refuses an edge from a shape to itself.
    return source instanceof UMUseCase && target instanceof UMUseCase && source != target;
  }

  public boolean isDuplicatable()
  {
    return true;
  }
}
