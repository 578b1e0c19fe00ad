/*
 * Constant handles on the Action meta element of the UML metamodel and on its properties, looked
 * up once when the interface is initialised. Each property constant is fetched by its position in
 * the meta element's property list and cast to the kind of property it must be, so each position
 * and cast has to match how the metamodel defines Action.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element Action
 */
public interface MMAction extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Action");

    public static final MetaReference OWNING_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    public static final MetaLOV DISCRIMINATOR = (MetaLOV) ME$.getPropertyAt(6);
    public static final MetaLOV TYPE = (MetaLOV) ME$.getPropertyAt(7);
    public static final MetaText SCRIPT = (MetaText) ME$.getPropertyAt(8);
    public static final MetaText RECURRENCE = (MetaText) ME$.getPropertyAt(9);
    public static final MetaText TARGET = (MetaText) ME$.getPropertyAt(10);
    public static final MetaLOV IS_ASYNCHRONOUS = (MetaLOV) ME$.getPropertyAt(11);
    public static final MetaReference CLASSIFIER_REFERENCE = (MetaReference) ME$.getPropertyAt(12);
    public static final MetaReference OPERATION_REFERENCE = (MetaReference) ME$.getPropertyAt(13);
    public static final MetaReference SIGNAL_REFERENCE = (MetaReference) ME$.getPropertyAt(14);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_ActionOwnershipDiscriminator DISCRIMINATOR_val = null;
    /**
     * Null like DISCRIMINATOR_val; only the declared types, the value domains of TYPE and
     * IS_ASYNCHRONOUS, matter.
     */
    public static final MMD_ActionType TYPE_val = null;
    public static final MMD_Boolean IS_ASYNCHRONOUS_val = null;

    /**
     * Name of the meta element, for calls that take a type by name, as MMChannel.TYPE$ is passed
     * to getReferencingElements.
     */
    public static final String TYPE$ = ME$.getName();
}
