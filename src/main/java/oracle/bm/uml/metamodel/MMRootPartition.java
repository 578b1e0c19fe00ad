/*
 * Exposes the RootPartition meta element and its name, and declares no property constants of its
 * own.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element RootPartition
 */
public interface MMRootPartition extends MMPartition
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("RootPartition");

    public static final String TYPE$ = ME$.getName();
}
