/*
 * Exposes the Parameter meta element, with owning and classifier references, a direction kind and
 * a default-value text, read from slots 6 to 9.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element Parameter
 */
public interface MMParameter extends MMModelElement, MMOrderedComposite
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Parameter");

    /**
     * Reading starts at slot 6; this interface extends MMModelElement (slots 0 to 4) and
     * MMOrderedComposite.
     */
    public static final MetaReference OWNING_REFERENCE = (MetaReference) ME$.getPropertyAt(6);
    /**
     * Takes IN, OUT, INOUT or RETURN from MMD_ParameterDirectionKind, as KIND_val's type shows.
     */
    public static final MetaLOV KIND = (MetaLOV) ME$.getPropertyAt(7);
    public static final MetaReference CLASSIFIER_REFERENCE = (MetaReference) ME$.getPropertyAt(8);
    /**
     * Free text, read as MetaText.
     */
    public static final MetaText DEFAULT_VALUE = (MetaText) ME$.getPropertyAt(9);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_ParameterDirectionKind KIND_val = null;

    public static final String TYPE$ = ME$.getName();
}
