/*
 * Looks up the DatabasePackage meta element in the database metamodel by name and keeps its type
 * name.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMUMLPackage;

/**
 * Interface for meta element DatabasePackage
 */
public interface MMDatabasePackage extends MMUMLPackage
{
    public static final MetaElement ME$ = MMDatabase.MM$.getElement("DatabasePackage");

    public static final String TYPE$ = ME$.getName();
}
