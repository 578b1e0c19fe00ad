/*
 * Registers the generalization edge between two use cases or two actors. Its shape class is loaded
 * by name on first use and cached. The subtype reference sits at the source end and the supertype
 * reference at the target end.
 */
package oracle.bm.ucmodel.registry;

import oracle.bm.common.registry.CR2WayEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.ucmodel.shape.UMActor;
import oracle.bm.ucmodel.shape.UMUseCase;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;

/**
 * This class registers a UseCase generalization shape.
 */
public class RGeneralization extends CR2WayEdge
{
  /**
   * The constructor which specifies the meta component elements this shape
   * represents.
   * 
   */
  public RGeneralization()
  {
    super(tmExtendsClass(), MMClassifierGeneralization.ME$.getName(),
          null, MMClassifierGeneralization.SUBTYPE_REFERENCE,
          null, MMClassifierGeneralization.SUPERTYPE_REFERENCE, true);
  }
  private static Class tmExtendsType;
  private static Class tmExtendsClass() {
    Class type = tmExtendsType;
    if (type == null) {
      type = loadClass("oracle.bm.typemodel.shape.TMExtends");
      tmExtendsType = type;
    }
    return type;
  }

  public boolean isValidSource(EdgeTargetElement et)
  {
    return (et instanceof UMUseCase || et instanceof UMActor );
  }

  public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement target)
  {
    // Both ends must be use cases or both must be actors, and they must be distinct. Their primary
    // data elements must also report the same type name.
    return (
        ((source instanceof UMUseCase) &&
         (target instanceof UMUseCase)
        ) ||
        ((source instanceof UMActor) &&
         (target instanceof UMActor )
        )
        ) &&
      source != target && source.getPrimaryElement().getType().equals(target.getPrimaryElement().getType());
  }
    
  /**
   * Always reports this edge as not presentable, unlike the use-case and subject registrations,
   * which take a flag.
   */
  public boolean isPresentable()
  {
    return false;
  }

  public boolean isDuplicatableAtOtherLevels()
  {
    return true;
  }

  public boolean isDuplicatable()
  {
    return true;
  }
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so the lookup can run inside the
     * constructor's super(...) arguments.
     */
    static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
