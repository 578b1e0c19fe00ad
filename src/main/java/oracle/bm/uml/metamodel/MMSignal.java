/*
 * Binds the metamodel's Signal element and its type name; it adds no property constants.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element Signal
 */
public interface MMSignal extends MMClassifier
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Signal");

    public static final String TYPE$ = ME$.getName();
}
