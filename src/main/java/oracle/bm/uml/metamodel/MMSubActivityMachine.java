/*
 * Binds the SubActivityMachine element with its activity and owner references at positions 23 and
 * 24 of its property list; reading ME$ first initialises MMUML, which registers the metamodel.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element SubActivityMachine
 */
public interface MMSubActivityMachine extends MMActivity
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("SubActivityMachine");

    public static final MetaReference ACTIVITY_REFERENCE = (MetaReference) ME$.getPropertyAt(23);
    public static final MetaReference OWNER_REFERENCE = (MetaReference) ME$.getPropertyAt(24);

    public static final String TYPE$ = ME$.getName();
}
