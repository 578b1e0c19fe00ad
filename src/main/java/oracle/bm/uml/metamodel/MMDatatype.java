/*
 * Exposes the Datatype meta element and its name, and declares no property constants of its own.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element Datatype
 */
public interface MMDatatype extends MMClassifier
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Datatype");

    public static final String TYPE$ = ME$.getName();
}
