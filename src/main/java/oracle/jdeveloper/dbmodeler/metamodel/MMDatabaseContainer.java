/*
 * Looks up the DatabaseContainer meta element in the database metamodel by name and keeps its type
 * name as well.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMInternalContainer;

/**
 * Interface for meta element DatabaseContainer
 */
public interface MMDatabaseContainer extends MMInternalContainer
{
    public static final MetaElement ME$ = MMDatabase.MM$.getElement("DatabaseContainer");

    public static final String TYPE$ = ME$.getName();
}
