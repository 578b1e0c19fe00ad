package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelManager;

/**
 * The UML metamodel; its definition is registered on first use, or earlier by the add-in (the same
 * definition is read once).
 */
public interface MMUML
{
    public static final MetaModel MM$ =
        MetaModelManager.getInstance().registerModel(MMUML.class.getResource("uml.xmi")).getModel();
}
