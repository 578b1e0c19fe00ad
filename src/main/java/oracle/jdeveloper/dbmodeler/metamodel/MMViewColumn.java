/*
 * Looks up the ViewColumn meta element in the database metamodel by name and keeps its type name.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMUMLAttribute;

/**
 * Interface for meta element ViewColumn
 */
public interface MMViewColumn extends MMUMLAttribute
{
    public static final MetaElement ME$ = MMDatabase.MM$.getElement("ViewColumn");

    public static final String TYPE$ = ME$.getName();
}
