/*
 * Exposes the DeploymentProfileSelector meta element, with references to a partition instance and
 * to a messaging adapter and a text deployment profile URL.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element DeploymentProfileSelector
 */
public interface MMDeploymentProfileSelector extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("DeploymentProfileSelector");

    /**
     * Slots 5 and 6 are references, and slot 7 is text, so each cast must match the kind of
     * property at that slot.
     */
    public static final MetaReference PARTITION_INSTANCE_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    public static final MetaReference MESSAGING_ADAPTER_REFERENCE = (MetaReference) ME$.getPropertyAt(6);
    public static final MetaText DEPLOYMENT_PROFILE_URL = (MetaText) ME$.getPropertyAt(7);

    public static final String TYPE$ = ME$.getName();
}
