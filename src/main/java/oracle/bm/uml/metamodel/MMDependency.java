/*
 * Exposes the Dependency meta element and its name, and declares no property constants of its own.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element Dependency
 */
public interface MMDependency extends MMRelationship
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Dependency");

    public static final String TYPE$ = ME$.getName();
}
