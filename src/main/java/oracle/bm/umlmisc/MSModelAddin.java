/*
 * Passes ModelAddin the key "oxd_otd" together with a new RClassifierDiagramComponent instance.
 */
package oracle.bm.umlmisc;

import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.umlmisc.registry.RClassifierDiagramComponent;

public class MSModelAddin extends ModelAddin
{
    public MSModelAddin()
    {
        super("oxd_otd", new RClassifierDiagramComponent());
    }
}
