package oracle.bm.acmodel.registry;

import oracle.bm.typemodel.registry.RAssociation;

/**
 * Associations of the analysis class diagram, with the same variants as the class diagram's.
 */
public class RUMLAssociation extends RAssociation
{
    public static class RAss1M extends RAssociation.RAss1M
    {
    }

    public static class RAss1MS extends RAssociation.RAss1MS
    {
    }

    public static class RAss1MD extends RAssociation.RAss1MD
    {
    }
}
