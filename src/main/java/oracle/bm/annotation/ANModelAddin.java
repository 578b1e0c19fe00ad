/*
 * Plugs the annotation diagram component into the model add-in base under the "oxd_otd" key.
 */
package oracle.bm.annotation;

import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.annotation.registry.RCoreDiagramComponent;

public class ANModelAddin extends ModelAddin
{
  public ANModelAddin() 
  {
    super("oxd_otd", new RCoreDiagramComponent());
  }
}
