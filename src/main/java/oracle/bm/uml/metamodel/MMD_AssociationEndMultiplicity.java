/*
 * Lists the stored values of the AssociationEndMultiplicity domain, which are UML multiplicity
 * notation rather than words.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain AssociationEndMultiplicity, as stored.
 */
public interface MMD_AssociationEndMultiplicity
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("AssociationEndMultiplicity");

    /**
     * Values are text, not numbers: exactly one is stored as "1", and one or more as "1..*".
     */
    public static final String ONE = "1";
    public static final String MAYBE_ONE = "0..1";
    public static final String MANY = "*";
    public static final String ONE_OR_MORE = "1..*";
}
