/*
 * Activity model add-in, built on the RDiagram registry entry.
 */
package oracle.bm.activitymodel;

import oracle.bm.activitymodel.registry.RDiagram;
import oracle.bm.addinUtil.ModelAddin;

public class AMModelAddin extends ModelAddin {
  public AMModelAddin() {
    super(new RDiagram());
  }
}
