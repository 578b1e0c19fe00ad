/*
 * Checks that the method and attribute signature redactors turn text typed for a class into
 * operation and attribute elements in the model cache. The cache and the contexts are dynamic
 * proxies that answer only the few calls the redactors make, and they return null for anything
 * else. Each redactor is bound to the class with createNewObject, then driven through startRedact,
 * setting its component's text, and endRedact. The results are read back by asking the cache which
 * elements reference the class. A signature that does not parse must throw CWException and add
 * nothing.
 */
package oracle.bm.typemodel.redact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.data.BMCache;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cacheimpl.ProjectCacheImpl;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.util.alert.CWException;

import org.junit.Test;

/** Operations and attributes typed in place in a class's compartments become model elements. */
public class SignatureRedactorTest
{
    @Test
    public void membersTypedInPlace() throws Exception
    {
        // A one-element array lets the proxy's lambda reach the cache, which can only be assigned
        // after the proxy exists because createCache needs the project context.
        IProjectCache[] cache = new IProjectCache[1];
        IModelerProjectContext pc = (IModelerProjectContext)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { IModelerProjectContext.class }, (p, m, a) -> m.getName().equals("getCache") ? cache[0] : null);
        // The cache is given pc, whose getCache then answers this same cache.
        cache[0] = BMCache.createCache(pc);
        // resolve hands its first argument to the cache implementation, so references built with
        // Util.makeER resolve to the real elements; the cast assumes createCache returns a
        // ProjectCacheImpl.
        CmnAppContext ctx = (CmnAppContext)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { CmnAppContext.class }, (p, m, a) ->
                m.getName().equals("getModelerCache") ? cache[0]
              : m.getName().equals("getModelerProjectContext") ? pc
              : m.getName().equals("resolve") ? ((ProjectCacheImpl)cache[0]).resolve((oracle.bm.data.ElementReference)a[0]) : null);
        // getDiagram answers the proxy itself, so the proxy has to be reachable from its own
        // handler through the array.
        Diagram[] diagram = new Diagram[1];
        diagram[0] = (Diagram)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Diagram.class },
            (p, m, a) -> m.getName().equals("getDiagram") ? diagram[0] : m.getName().equals("getApplicationContext") ? ctx : null);
        // The chain view.getDoc, then getApplicationContext, is how the redactors reach ctx and
        // the cache.
        DiagramView view = (DiagramView)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { DiagramView.class },
            (p, m, a) -> m.getName().equals("getDoc") ? diagram[0] : null);

        // The class is created inside an open and closed transaction on the cache.
        cache[0].openTransaction();
        DataElement order = cache[0].createDataElement(MMUMLClass.ME$);
        order.setProperty(MMModelElement.NAME, "Order");
        cache[0].closeTransaction();

        MethodSignatureRedactor op = new MethodSignatureRedactor(ctx, view);
        op.createNewObject(Util.makeER(order), null);
        op.startRedact();
        // Traced: "+" becomes PUBLIC, the name is "total", the two parameters become two
        // MMParameter elements, and the return type is long.
        op.getComponent().setText("+ total(int count, String currency) : long");
        assertTrue(op.endRedact());
        // Operations are the MMUMLOperation elements whose CLASSIFIER_REFERENCE points at the
        // class.
        List ops = cache[0].getReferencingElements(order, MMUMLOperation.CLASSIFIER_REFERENCE, MMUMLOperation.TYPE$);
        assertEquals(1, ops.size());
        DataElement total = (DataElement)ops.get(0);
        assertEquals("total", total.getProperty(MMModelElement.NAME));
        assertEquals(MMUMLOperation.VISIBILITY_val.PUBLIC, total.getProperty(MMUMLOperation.VISIBILITY));
        // Parameters are found through their OWNING_REFERENCE to the operation, one for each of
        // count and currency.
        assertEquals(2, cache[0].getReferencingElements(total, MMParameter.OWNING_REFERENCE, MMParameter.TYPE$).size());

        // A fresh redactor is used, with text whose parenthesis is never closed.
        MethodSignatureRedactor bad = new MethodSignatureRedactor(ctx, view);
        bad.createNewObject(Util.makeER(order), null);
        bad.startRedact();
        bad.getComponent().setText("total(int");
        try
        {
            bad.endRedact();
            fail("a signature that does not parse is refused");
        }
        catch (CWException expected)
        {
        }
        // The count stays at 1: a refused signature creates no operation.
        assertEquals(1, cache[0].getReferencingElements(order, MMUMLOperation.CLASSIFIER_REFERENCE, MMUMLOperation.TYPE$).size());

        // The same sequence as for operations; "-" maps to PRIVATE visibility.
        AttributeSignatureRedactor attr = new AttributeSignatureRedactor(ctx, view);
        attr.createNewObject(Util.makeER(order), null);
        attr.startRedact();
        attr.getComponent().setText("- count : int");
        assertTrue(attr.endRedact());
        List attrs = cache[0].getReferencingElements(order, MMUMLAttribute.CLASSIFIER_REFERENCE, MMUMLAttribute.TYPE$);
        assertEquals(1, attrs.size());
        assertEquals("count", ((DataElement)attrs.get(0)).getProperty(MMModelElement.NAME));
        assertEquals(MMUMLAttribute.VISIBILITY_val.PRIVATE, ((DataElement)attrs.get(0)).getProperty(MMUMLAttribute.VISIBILITY));
    }
}
