package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelManager;

/**
 * The database metamodel; its definition is registered on first use, or earlier by the add-in (the same
 * definition is read once).
 */
public interface MMDatabase
{
    public static final MetaModel MM$ =
        MetaModelManager.getInstance().registerModel(MMDatabase.class.getResource("db.xmi")).getModel();
}
