/*
 * Registers a data slot for Java type arguments that cannot be removed from a diagram and whose
 * value is edited through a Java code redactor.
 */
package oracle.bm.jcm.registry;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseDataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.jcm.redact.JCMCodeRedactor;

public class RJCMTypeArgument extends RBaseDataSlot {

  public RJCMTypeArgument() {
    super();
  }
  
  
  
  @Override
  public boolean isRemovableFromContext(ShapeSet shapeSet,
                                        DiagramElement removeFrom,
                                        boolean allChildren) {
    // Always false, so no shape set or context can remove this slot.
    return false;
  }
  
  /**
   * Both removal overrides are empty, so removal requests leave the element in place.
   */
  @Override
  public void removeElement(DiagramElement removeRef, boolean allChildren) {
  }

  @Override
  public void removeElement(DiagramElement removeFrom,
                            boolean createBadge,
                            boolean allRefs) {
  }

  /**
   * Return the redactor for the value in this DataSlot.
   */
  public oracle.bm.diagrammer.redact.Redactor getRedactor(DiagramView view,
                                                          String contextTypeName, 
                                                          String attrTypeName) {
    // A new redactor is built on each call from the view's document application context. The two
    // type-name arguments are not used.
    return new JCMCodeRedactor(view.getDoc().getApplicationContext(), view);
  }

}
