/*
 * Looks up the ForeignKey meta element in the database metamodel by name and keeps its type name.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMRelationship;

/**
 * Interface for meta element ForeignKey
 */
public interface MMForeignKey extends MMRelationship
{
    public static final MetaElement ME$ = MMDatabase.MM$.getElement("ForeignKey");

    public static final String TYPE$ = ME$.getName();
}
