/*
 * Exposes the ExecutionOccurrence meta element and its name, and declares no property constants of
 * its own.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element ExecutionOccurrence
 */
public interface MMExecutionOccurrence extends MMInteractionFragment
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("ExecutionOccurrence");

    public static final String TYPE$ = ME$.getName();
}
