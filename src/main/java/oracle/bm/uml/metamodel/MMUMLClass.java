package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

/**
 * Interface for meta element UMLClass
 */
public interface MMUMLClass extends MMClassifier
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("UMLClass");

    public static final MetaLOV IS_ACTIVE = (MetaLOV) ME$.getPropertyAt(10);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_Boolean IS_ACTIVE_val = null;

    public static final String TYPE$ = ME$.getName();
}
