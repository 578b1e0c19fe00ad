/*
 * Exposes the MessagingAdapter meta element and ten properties, read by position from slots 5 to
 * 14: a partition reference, list-of-values settings for type, direction, lifetime and two flags,
 * texts for class names and a stylesheet URL, and a numeric depth count.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element MessagingAdapter
 */
public interface MMMessagingAdapter extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("MessagingAdapter");

    /**
     * Each cast matches the kind of property at its slot; if the metamodel order changes,
     * initialization fails with a ClassCastException or reads the wrong property.
     */
    public static final MetaReference PARTITION_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    public static final MetaLOV TYPE = (MetaLOV) ME$.getPropertyAt(6);
    public static final MetaLOV DIRECTION = (MetaLOV) ME$.getPropertyAt(7);
    public static final MetaText ADAPTER_CLASS = (MetaText) ME$.getPropertyAt(8);
    public static final MetaText TARGET_CLASS = (MetaText) ME$.getPropertyAt(9);
    public static final MetaText STYLESHEET_URL = (MetaText) ME$.getPropertyAt(10);
    /**
     * The only numeric property here, read as MetaNumber.
     */
    public static final MetaNumber DEPTH_COUNT = (MetaNumber) ME$.getPropertyAt(11);
    public static final MetaLOV SERVICE_LIFETIME = (MetaLOV) ME$.getPropertyAt(12);
    public static final MetaLOV SHOW_DEBUG_TRACING = (MetaLOV) ME$.getPropertyAt(13);
    public static final MetaLOV USE_SUBCLASSED = (MetaLOV) ME$.getPropertyAt(14);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_MessagingAdapterType TYPE_val = null;
    /**
     * Each of these null fields pairs with the list-of-values property of the same name and gives
     * its domain, for example DIRECTION takes SENDING or RECEIVING.
     */
    public static final MMD_MessagingAdapterDirection DIRECTION_val = null;
    public static final MMD_MessagingAdapterLifetime SERVICE_LIFETIME_val = null;
    /**
     * The two flags take "TRUE" or "FALSE" from MMD_Boolean.
     */
    public static final MMD_Boolean SHOW_DEBUG_TRACING_val = null;
    public static final MMD_Boolean USE_SUBCLASSED_val = null;

    public static final String TYPE$ = ME$.getName();
}
