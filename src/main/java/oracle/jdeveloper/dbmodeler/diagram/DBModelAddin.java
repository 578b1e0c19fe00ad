/*
 * Registers the database diagram model with the add-in base class, passing an identifier string, a
 * new RDatabaseDiagramComponent, and the DBNode and DBAppContext classes. Both classes are looked
 * up by name through loadClass and kept in static fields, so later calls reuse the first result.
 */
package oracle.jdeveloper.dbmodeler.diagram;

import oracle.bm.addinUtil.ModelAddin;
import oracle.jdeveloper.dbmodeler.diagram.registry.RDatabaseDiagramComponent;

public class DBModelAddin extends ModelAddin {

    public DBModelAddin() {
        super("oxd_otd", new RDatabaseDiagramComponent(), dbNodeClass(),
            dbAppContextClass());
    }

    private static Class<DBNode> cachedDbNodeClass;
    /**
     * Static so it can be called in the super(...) arguments before the instance exists; the first
     * call fills the cache.
     */
    private static Class<DBNode> dbNodeClass() {
        if (cachedDbNodeClass == null) {
            cachedDbNodeClass =
                    (Class<DBNode>)loadClass("oracle.jdeveloper.dbmodeler.diagram.DBNode");
        }
        return cachedDbNodeClass;
    }
    private static Class<DBAppContext> cachedDbAppContextClass;
    private static Class<DBAppContext> dbAppContextClass() {
        if (cachedDbAppContextClass == null) {
            cachedDbAppContextClass =
                    (Class<DBAppContext>)loadClass("oracle.jdeveloper.dbmodeler.diagram.DBAppContext");
        }
        return cachedDbAppContextClass;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
     * callers need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
