/*
 * Looks up the DatabaseView meta element in the database metamodel by name and keeps its type
 * name.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;

/**
 * Interface for meta element DatabaseView
 */
public interface MMDatabaseView extends MMClassifier
{
    public static final MetaElement ME$ = MMDatabase.MM$.getElement("DatabaseView");

    public static final String TYPE$ = ME$.getName();
}
