/*
 * Binds the UMLPackage element, a namespace; XMI import can give each imported package its own
 * diagram.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element UMLPackage
 */
public interface MMUMLPackage extends MMNamespace
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("UMLPackage");

    public static final String TYPE$ = ME$.getName();
}
