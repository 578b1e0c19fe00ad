package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element BehavioralFeature
 */
public interface MMBehavioralFeature extends MMFeature
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("BehavioralFeature");

    public static final MetaReference CLASSIFIER_REFERENCE = (MetaReference) ME$.getPropertyAt(8);
    public static final MetaReference RETURN_CLASSIFIER_REFERENCE = (MetaReference) ME$.getPropertyAt(9);
    public static final MetaLOV IS_QUERY = (MetaLOV) ME$.getPropertyAt(10);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_Boolean IS_QUERY_val = null;

    public static final String TYPE$ = ME$.getName();
}
