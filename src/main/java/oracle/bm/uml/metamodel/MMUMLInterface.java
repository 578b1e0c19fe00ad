/*
 * Binds the UMLInterface element, a classifier adding no property constants, and its type name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element UMLInterface
 */
public interface MMUMLInterface extends MMClassifier
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("UMLInterface");

    public static final String TYPE$ = ME$.getName();
}
