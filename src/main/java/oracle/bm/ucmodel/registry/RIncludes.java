package oracle.bm.ucmodel.registry;

import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.ucmodel.shape.UMIncludes;
import oracle.bm.ucmodel.shape.UMUseCase;
import oracle.bm.uml.metamodel.MMInclude;

/**
 * This class registers the include relation from a base use case to the use case it includes.
 */
public class RIncludes extends REdge
{
  public RIncludes()
  {
    super(UMIncludes.class, MMInclude.ME$.getName(), UMUseCase.class, MMInclude.BASE_REFERENCE, UMUseCase.class, MMInclude.ADDITION_REFERENCE, false);
  }

  public boolean isValidSource(EdgeTargetElement et)
  {
    return et instanceof UMUseCase;
  }

  public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement target)
  {
    return source instanceof UMUseCase && target instanceof UMUseCase && source != target;
  }

  public boolean isDuplicatable()
  {
    return true;
  }
}
