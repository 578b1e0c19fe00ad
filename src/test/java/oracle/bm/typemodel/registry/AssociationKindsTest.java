/*
 * Checks that the RAss1MD association kind sets multiplicity, aggregation and navigability on the
 * two association end elements passed to postCreateEndyThing. The cache sits on a proxy project
 * context that answers only getCache.
 */
package oracle.bm.typemodel.registry;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_AggregationKind;
import oracle.bm.uml.metamodel.MMD_AssociationEndMultiplicity;
import oracle.bm.uml.metamodel.MMD_Boolean;

import org.junit.Test;

/** The palette's association kinds give their ends multiplicity, aggregation and navigability. */
public class AssociationKindsTest
{
    @Test
    public void compositionEnds() throws Exception
    {
        IProjectCache[] cache = new IProjectCache[1];
        // The array lets the proxy return the cache that createCache itself produces.
        cache[0] = BMCache.createCache((IModelerProjectContext)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { IModelerProjectContext.class }, (p, m, a) -> m.getName().equals("getCache") ? cache[0] : null));
        DataElement whole = cache[0].createDataElement(MMAssociationEnd.ME$);
        DataElement part = cache[0].createDataElement(MMAssociationEnd.ME$);
        RAssociation composition = new RAssociation.RAss1MD();
        // The boolean picks the end's role: true gives the whole end ONE and COMPOSITE, and false
        // gives the part end MANY, NONE and navigable, as asserted below.
        composition.postCreateEndyThing(cache[0], whole, true);
        composition.postCreateEndyThing(cache[0], part, false);

        assertEquals(MMD_AssociationEndMultiplicity.ONE, whole.getProperty(MMAssociationEnd.MULTIPLICITY));
        assertEquals(MMD_AggregationKind.COMPOSITE, whole.getProperty(MMAssociationEnd.AGGREGATION));
        assertEquals(MMD_AssociationEndMultiplicity.MANY, part.getProperty(MMAssociationEnd.MULTIPLICITY));
        assertEquals(MMD_AggregationKind.NONE, part.getProperty(MMAssociationEnd.AGGREGATION));
        // Navigability is checked only on the part end.
        assertEquals(MMD_Boolean.TRUE, part.getProperty(MMAssociationEnd.IS_NAVIGABLE));
    }
}
