/*
 * Builds a small UML model in a new cache and checks the text rows a class shape shows for its
 * attributes and its operations. Three dynamic proxies stand in for the project context, the
 * application context and the diagram. Each answers only the method names it tests for and returns
 * null for any other. The application context hands out the shared cache and the project context,
 * and resolves element references through the cache. The nested Shape pins the proxied diagram so
 * the inherited shape code reaches those contexts. The test then builds the shape and reads the
 * "List Shape Entries" display property of its two compartments.
 */
package oracle.bm.acmodel.shape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.data.BMCache;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cacheimpl.ProjectCacheImpl;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.uml.metamodel.MMD_ScopeKind;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLOperation;

import org.junit.Test;

/** A class on a class diagram shows its attributes and operations as compartment rows. */
public class ClassShapeTest
{
    /**
     * Both getDiagram and getDocument return the same proxied diagram, so either accessor leads to
     * the test's application context.
     */
    static class Shape extends TMUMLClassifier
    {
        final Diagram m_diagram;

        Shape(ElementReference er, Diagram diagram)
        {
            super(er);
            m_diagram = diagram;
        }

        public Diagram getDiagram()
        {
            return m_diagram;
        }

        public Diagram getDocument()
        {
            return m_diagram;
        }

        /**
         * Shapes are created for the current model state first, and the change is announced after;
         * the compartments are read only after both steps.
         */
        void build() throws Exception
        {
            createShapesForState();
            notifyChange();
        }
    }

    @Test
    public void compartments() throws Exception
    {
        // A one-element array lets the proxy lambda return a cache created after the lambda
        // itself. createCache needs the project context, so pc must exist before the cache does.
        IProjectCache[] cache = new IProjectCache[1];
        IModelerProjectContext pc = (IModelerProjectContext)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { IModelerProjectContext.class }, (p, m, a) -> m.getName().equals("getCache") ? cache[0] : null);
        cache[0] = BMCache.createCache(pc);
        // The resolve branch casts the cache to ProjectCacheImpl and passes the first argument on
        // as an element reference.
        CmnAppContext ctx = (CmnAppContext)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { CmnAppContext.class }, (p, m, a) ->
                m.getName().equals("getModelerCache") ? cache[0]
              : m.getName().equals("getModelerProjectContext") ? pc
              : m.getName().equals("resolve") ? ((ProjectCacheImpl)cache[0]).resolve((ElementReference)a[0]) : null);
        // Each getNextDrUID call pre-increments this counter, so successive calls give 1, 2, 3 and
        // so on.
        long[] uid = new long[1];
        Diagram diagram = (Diagram)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Diagram.class },
            (p, m, a) -> m.getName().equals("getApplicationContext") ? ctx
                       : m.getName().equals("getNextDrUID") ? Long.valueOf(++uid[0]) : null);

        DataElement order = cache[0].createDataElement(MMUMLClass.ME$);
        order.setProperty(MMModelElement.NAME, "Order");
        DataElement customer = cache[0].createDataElement(MMUMLClass.ME$);
        customer.setProperty(MMModelElement.NAME, "Customer");
        DataElement count = cache[0].createDataElement(MMUMLAttribute.ME$);
        count.setProperty(MMModelElement.NAME, "count");
        count.setProperty(MMUMLAttribute.VISIBILITY, MMD_VisibilityKind.PRIVATE);
        // Classifier scope makes the attribute static, which the test later expects as a set flag
        // on its row.
        count.setProperty(MMUMLAttribute.OWNER_SCOPE, MMD_ScopeKind.CLASSIFIER);
        count.setProperty(MMUMLAttribute.CLASSIFIER_REFERENCE, order.getId());
        count.setProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, customer.getId());
        DataElement find = cache[0].createDataElement(MMUMLOperation.ME$);
        find.setProperty(MMModelElement.NAME, "find");
        find.setProperty(MMUMLOperation.VISIBILITY, MMD_VisibilityKind.PUBLIC);
        find.setProperty(MMUMLOperation.CLASSIFIER_REFERENCE, order.getId());
        find.setProperty(MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, customer.getId());
        // The parameter belongs to find through OWNING_REFERENCE and is typed Customer, so it
        // appears as "Customer key" between the parentheses.
        DataElement key = cache[0].createDataElement(MMParameter.ME$);
        key.setProperty(MMModelElement.NAME, "key");
        key.setProperty(MMParameter.OWNING_REFERENCE, find.getId());
        key.setProperty(MMParameter.CLASSIFIER_REFERENCE, customer.getId());

        Shape shape = new Shape(Util.makeER(order), diagram);
        shape.build();

        // The expected row "- count : Customer" is built from PRIVATE as "-", then the name, then
        // the type reference's class name after " : ".
        InfoSet attributes = (InfoSet)shape.getShape("attributesOfClass").getDisplayProperty("List Shape Entries");
        assertEquals(1, attributes.size());
        assertArrayEquals(new String[] { "- count : Customer" }, (String[])((InfoTuple)attributes.get(0)).getObject());
        assertEquals(true, ((InfoTuple)attributes.get(0)).getFlag()); // static: underlined
        InfoSet operations = (InfoSet)shape.getShape("operationsOfClass").getDisplayProperty("List Shape Entries");
        // Here PUBLIC gives "+", the parameter list follows the name, and the return classifier
        // comes after the colon.
        assertArrayEquals(new String[] { "+ find(Customer key) : Customer" }, (String[])((InfoTuple)operations.get(0)).getObject());
    }
}
