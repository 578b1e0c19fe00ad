/*
 * Add-in entry point that gives ModelAddin a new RDiagram instance.
 */
package oracle.bm.typemodel;

import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.typemodel.registry.RDiagram;

public class TMModelAddin extends ModelAddin {
    public TMModelAddin() {
      super(new RDiagram());      
    }
}
