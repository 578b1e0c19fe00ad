/*
 * Binds the Transition element, its type name and ten of its properties at positions 5 to 14 of
 * its property list, typed as references, texts, a list of values and a number. Code can then read
 * and set a transition's values through these constants without looking them up by name; each cast
 * fails at class initialisation if its slot holds another kind of property.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element Transition
 */
public interface MMTransition extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Transition");

    public static final MetaReference CONTAINER_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    public static final MetaReference SOURCE_TYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(6);
    public static final MetaReference TARGET_TYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(7);
    public static final MetaReference TRIGGER_EVENT_REFERENCE = (MetaReference) ME$.getPropertyAt(8);
    public static final MetaText GUARD_CONDITION = (MetaText) ME$.getPropertyAt(9);
    public static final MetaText CODE_FRAGMENT = (MetaText) ME$.getPropertyAt(10);
    public static final MetaText INSTANCE_SELECTOR = (MetaText) ME$.getPropertyAt(11);
    /**
     * The only list-of-values property here; its value domain is the MMD_Boolean type of the field
     * below.
     */
    public static final MetaLOV BROADCAST_FLAG = (MetaLOV) ME$.getPropertyAt(12);
    public static final MetaReference CHANNEL_REFERENCE = (MetaReference) ME$.getPropertyAt(13);
    /**
     * A number-valued property; the XMI interchanger reads such properties with Integer.valueOf,
     * so non-numeric text fails an import.
     */
    public static final MetaNumber SEQUENCE_NUMBER = (MetaNumber) ME$.getPropertyAt(14);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_Boolean BROADCAST_FLAG_val = null;

    public static final String TYPE$ = ME$.getName();
}
