/*
 * Looks up the UniqueKey meta element in the database metamodel by name and keeps its type name.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMConstraint;

/**
 * Interface for meta element UniqueKey
 */
public interface MMUniqueKey extends MMConstraint
{
    public static final MetaElement ME$ = MMDatabase.MM$.getElement("UniqueKey");

    public static final String TYPE$ = ME$.getName();
}
