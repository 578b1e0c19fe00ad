/*
 * Looks up the DatabaseTable meta element in the database metamodel by name and keeps its type
 * name.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;

/**
 * Interface for meta element DatabaseTable
 */
public interface MMDatabaseTable extends MMClassifier
{
    public static final MetaElement ME$ = MMDatabase.MM$.getElement("DatabaseTable");

    public static final String TYPE$ = ME$.getName();
}
