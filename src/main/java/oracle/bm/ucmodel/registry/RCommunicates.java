/*
 * Registers the association edge between an actor or subject and a use case. The shape class and
 * the two end classes are loaded by name once, cached in static fields, and passed to the base
 * edge registration. isValidConnection accepts the pair in either direction. Both createEdge
 * overloads then swap the ends so the actor or subject is always the source before the superclass
 * builds the edge.
 */
package oracle.bm.ucmodel.registry;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.ucmodel.shape.UMActor;
import oracle.bm.ucmodel.shape.UMSubject;
import oracle.bm.ucmodel.shape.UMUseCase;
import oracle.bm.uml.metamodel.MMCommunicate;

/**
 * This class registers a UseCase association shape.
 */
public class RCommunicates extends REdge
{
  /**
   * The constructor which specifies the meta component elements this shape
   * represents.
   * 
   */
  public RCommunicates()
  {
    super(umCommunicatesClass(), MMCommunicate.ME$.getName(),
          umActorClass(), MMCommunicate.ACTOR_REFERENCE,    
          umUseCaseClass(), MMCommunicate.USECASE_REFERENCE, false);
  }
  /**
   * Caches the class after the first Class.forName lookup; the other two type fields work the same
   * way.
   */
  private static Class umCommunicatesType;
  private static Class umCommunicatesClass() {
    Class type = umCommunicatesType;
    if (type == null) {
      type = loadClass("oracle.bm.ucmodel.shape.UMCommunicates");
      umCommunicatesType = type;
    }
    return type;
  }
  private static Class umActorType;
  private static Class umActorClass() {
    Class type = umActorType;
    if (type == null) {
      type = loadClass("oracle.bm.ucmodel.shape.UMActor");
      umActorType = type;
    }
    return type;
  }
  private static Class umUseCaseType;
  private static Class umUseCaseClass() {
    Class type = umUseCaseType;
    if (type == null) {
      type = loadClass("oracle.bm.ucmodel.shape.UMUseCase");
      umUseCaseType = type;
    }
    return type;
  }

  public boolean isValidSource(EdgeTargetElement et)
  {
    return (et instanceof UMUseCase || et instanceof UMActor || et instanceof UMSubject);
  }

  public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement target)
  {
    // Because && binds tighter than ||, this accepts a use case to an actor or subject, or an
    // actor or subject to a use case. The two ends must also be different elements, so a use case
    // to a use case is rejected.
    return (
        ((source instanceof UMUseCase) &&
         ((target instanceof UMActor)||(target instanceof UMSubject))
        ) ||
        ((source instanceof UMActor) ||
         (source instanceof UMSubject )
        ) &&
        (target instanceof UMUseCase )
        ) &&
      source != target;
  }

  public DiagramEdge createEdge(ElementReference er, RegisteredEdge.EdgeContext context) throws Exception
  {
    // A drag from a use case to an actor is swapped here, so the superclass always sees the actor
    // or subject as the source.
    if (!(context.getSourceElement() instanceof UMActor || context.getSourceElement() instanceof UMSubject)) {
      context.swapEnds();
    }
    return super.createEdge(er, context);
  }

  public DiagramEdge createEdge(boolean flip, RegisteredEdge.EdgeContext context) throws Exception
  {
    if (!(context.getSourceElement() instanceof UMActor || context.getSourceElement() instanceof UMSubject)) {
      context.swapEnds();
    }
    return super.createEdge(flip, context);
  }
  
  protected boolean isSwapped()
  {
    return true;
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
     * Wraps the checked ClassNotFoundException in an unchecked error, so the static lookups can be
     * called inside the super(...) arguments.
     */
    static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
