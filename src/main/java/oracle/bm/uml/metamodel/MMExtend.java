/*
 * Exposes the Extend meta element, with its extender and extendee references, plus the element's
 * name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element Extend
 */
public interface MMExtend extends MMRelationship
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Extend");

    /**
     * Slot 5 is the extender and slot 6 the extendee; swapping indices would silently swap their
     * roles.
     */
    public static final MetaReference EXTENDER = (MetaReference) ME$.getPropertyAt(5);
    public static final MetaReference EXTENDEE = (MetaReference) ME$.getPropertyAt(6);

    public static final String TYPE$ = ME$.getName();
}
