/*
 * Looks up the ForeignKeyDataSlot meta element in the database metamodel by name and keeps its
 * type name as well.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMConstraint;

/**
 * Interface for meta element ForeignKeyDataSlot
 */
public interface MMForeignKeyDataSlot extends MMConstraint
{
    public static final MetaElement ME$ = MMDatabase.MM$.getElement("ForeignKeyDataSlot");

    public static final String TYPE$ = ME$.getName();
}
