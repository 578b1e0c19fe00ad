/*
 * Type-model diagram view that supplies the node and edge the base view asks for while filling
 * itself from model data. Nodes come from the shape registered for the UML class type, and edges
 * from the shape registered for the association type. Both factory methods catch any exception,
 * print its stack trace and return null, so a caller of either must handle a null result instead
 * of an exception.
 */
package oracle.bm.typemodel;

import oracle.bm.common.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMUMLClass;

/**
 * Diagram view for type models. 
 */
public class TMDiagramView extends BaseDiagramView implements TMConstants{
  /**
   * Constructor.
   */
  public TMDiagramView(Diagram doc) {
      super(doc);
  }

  
  /**
   * Looks up the registered class shape and asks it for a node in this view's parent frame and
   * document.
   */
  protected DiagramNode onFillViewCreateNode() {
    try {
      return ((RegisteredNode)getRegisteredShape(MMUMLClass.TYPE$)).createNode(getParentFrame(),
                                                                              false,
                                                                              this.getDoc());
    } catch ( Exception ex ) {
      // The failure is only printed, and execution falls through to the null return below.
      ex.printStackTrace();
    }
    return null;
  }
  
  
    /**
     * Create an edge during a fillView operation.
     * 
     * @param source The source element.
     * @param target The target element.
     * 
     * @return the newly created DiagramEdge.
     */
  protected DiagramEdge onFillViewCreateEdge(EdgeTargetElement  source,
                                             EdgeTargetElement target) {
    // The edge context carries this view's document plus the source and target elements, with its
    // other arguments left null.
    try {
      // Creating a type-specific association.
      //
      return ((RegisteredEdge)getRegisteredShape(MMAssociation.TYPE$)).createEdge(false,
                                                                          new RegisteredEdge.EdgeContext(getDoc(),
                                                                                                         null,
                                                                                                         source,
                                                                                                         null,
                                                                                                         target,
                                                                                                         null));
    } catch ( Exception ex ) {
      // As with node creation, the error is printed and null is returned.
      ex.printStackTrace();
    }
    return null;
  }  
}
