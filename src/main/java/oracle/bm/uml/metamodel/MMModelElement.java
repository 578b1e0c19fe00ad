/*
 * Exposes the base ModelElement meta element and the five properties, at slots 0 to 4, that the
 * subtype interfaces here build on; their own properties start at 5 or later.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element ModelElement
 */
public interface MMModelElement
{
    /**
     * Declared first because every later constant reads ME$ during initialization; Java rejects a
     * forward reference to it.
     */
    public static final MetaElement ME$ = MMUML.MM$.getElement("ModelElement");

    /**
     * Slots 0 to 4 are id, name, namespace, comment and image.
     */
    public static final MetaText ID = (MetaText) ME$.getPropertyAt(0);
    public static final MetaText NAME = (MetaText) ME$.getPropertyAt(1);
    public static final MetaReference NAMESPACE_REFERENCE = (MetaReference) ME$.getPropertyAt(2);
    public static final MetaText COMMENT = (MetaText) ME$.getPropertyAt(3);
    public static final MetaText IMAGE = (MetaText) ME$.getPropertyAt(4);

    public static final String TYPE$ = ME$.getName();
}
