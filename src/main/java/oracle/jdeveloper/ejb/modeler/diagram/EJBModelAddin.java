/*
 * Registers the EJB diagram type with the modeler, pairing its registry component with EJBNode and
 * EJBAppContext.
 */
package oracle.jdeveloper.ejb.modeler.diagram;

import oracle.bm.addinUtil.ModelAddin;
import oracle.jdeveloper.ejb.modeler.diagram.registry.REJBDiagramComponent;

public class EJBModelAddin extends ModelAddin {
  public EJBModelAddin() {
    super("oxd_otd", new REJBDiagramComponent(), EJBNode.class, EJBAppContext.class);
  }
}
