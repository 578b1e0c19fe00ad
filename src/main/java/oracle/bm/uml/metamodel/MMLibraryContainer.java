/*
 * Exposes the LibraryContainer meta element and its name, and declares no property constants of
 * its own.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element LibraryContainer
 */
public interface MMLibraryContainer extends MMInternalContainer
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("LibraryContainer");

    public static final String TYPE$ = ME$.getName();
}
