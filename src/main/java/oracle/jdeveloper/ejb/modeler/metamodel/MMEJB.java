package oracle.jdeveloper.ejb.modeler.metamodel;

import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelManager;

/**
 * The EJB metamodel; its definition is registered on first use, or earlier by the add-in (the same
 * definition is read once).
 */
public interface MMEJB
{
    public static final MetaModel MM$ =
        MetaModelManager.getInstance().registerModel(MMEJB.class.getResource("ejb.xmi")).getModel();
}
