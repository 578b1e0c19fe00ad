/*
 * Exposes the Namespace meta element and its name, and declares no property constants of its own.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element Namespace
 */
public interface MMNamespace extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Namespace");

    public static final String TYPE$ = ME$.getName();
}
