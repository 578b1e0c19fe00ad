/*
 * Looks up the CheckConstraint meta element in the database metamodel by name and keeps its type
 * name.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMConstraint;

/**
 * Interface for meta element CheckConstraint
 */
public interface MMCheckConstraint extends MMConstraint
{
    public static final MetaElement ME$ = MMDatabase.MM$.getElement("CheckConstraint");

    public static final String TYPE$ = ME$.getName();
}
