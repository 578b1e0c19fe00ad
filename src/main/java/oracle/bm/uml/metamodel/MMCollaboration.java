/*
 * Exposes the Collaboration meta element, found by name in MMUML.MM$, and its name, and declares
 * no property constants of its own.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element Collaboration
 */
public interface MMCollaboration extends MMClassifier
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Collaboration");

    public static final String TYPE$ = ME$.getName();
}
