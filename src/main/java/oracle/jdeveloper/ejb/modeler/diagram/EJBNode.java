/*
 * Diagram node type for EJB diagrams, bound to the "oxd_ejb" key.
 */
package oracle.jdeveloper.ejb.modeler.diagram;

import oracle.bm.commonIde.node.DiagramNode;

public class EJBNode extends DiagramNode {
  public EJBNode() {
    super("oxd_ejb");
  }
}
