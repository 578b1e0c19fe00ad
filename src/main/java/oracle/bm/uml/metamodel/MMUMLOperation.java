/*
 * Binds the UMLOperation element and four list-of-values properties at positions 11 to 14, each
 * paired with a _val field naming its value domain. On XMI export the interchanger rewrites such
 * literals, turning an all-upper-case literal into camel case, and maps them back on import.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

/**
 * Interface for meta element UMLOperation
 */
public interface MMUMLOperation extends MMBehavioralFeature
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("UMLOperation");

    public static final MetaLOV CONCURRENCY = (MetaLOV) ME$.getPropertyAt(11);
    public static final MetaLOV IS_ABSTRACT = (MetaLOV) ME$.getPropertyAt(12);
    public static final MetaLOV IS_LEAF = (MetaLOV) ME$.getPropertyAt(13);
    public static final MetaLOV IS_ROOT = (MetaLOV) ME$.getPropertyAt(14);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_CallConcurrencyKind CONCURRENCY_val = null;
    public static final MMD_Boolean IS_ABSTRACT_val = null;
    public static final MMD_Boolean IS_LEAF_val = null;
    public static final MMD_Boolean IS_ROOT_val = null;

    public static final String TYPE$ = ME$.getName();
}
