/*
 * Binds the metamodel's Subject element, a kind of actor, and its type name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element Subject
 */
public interface MMSubject extends MMActor
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Subject");

    public static final String TYPE$ = ME$.getName();
}
