/*
 * Unit tests of the project cache made by BMCache.createCache: transactions and their commit
 * events, nested abort, references to a deleted element, and a validation rule that vetoes a
 * commit. The context is a dynamic proxy that returns the cache for getCache and null for every
 * other method. A cache listener records each CacheChangeEvent in m_committed, so the tests can
 * count what reached commit, while immediate listeners on a transaction hear each change as it is
 * made.
 */
package oracle.bm.data.cacheimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.event.CacheFlushEvent;
import oracle.bm.data.event.CacheListener;
import oracle.bm.data.event.CacheUnloadEvent;
import oracle.bm.data.validation.ReflectiveValidationFetcher;
import oracle.bm.data.validation.ValidationEngine;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationFetcher;
import oracle.bm.data.validation.ValidationManager;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUML;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;

import org.junit.Before;
import org.junit.Test;

public class ProjectCacheTest
{
  /**
   * A fresh cache for each test, made in setUp.
   */
  private IProjectCache m_cache;
  /**
   * Change events delivered to the listener, in order of arrival.
   */
  private final List m_committed = new ArrayList();

  @Before
  public void setUp()
  {
    // The array lets the proxy's handler, built before the cache exists, return the cache once it
    // has been made.
    final IProjectCache[] holder = new IProjectCache[1];
    IModelerProjectContext ctx = (IModelerProjectContext)Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { IModelerProjectContext.class },
      (proxy, method, args) -> method.getName().equals("getCache") ? holder[0] : null);
    m_cache = holder[0] = BMCache.createCache(ctx);
    m_cache.addCacheListener(new CacheListener()
    {
      public boolean onCacheChanged(CacheChangeEvent change)
      {
        m_committed.add(change);
        return false;
      }

      public void onCacheFlushed(CacheFlushEvent event)
      {
      }

      public void onCacheUnloaded(CacheUnloadEvent event)
      {
      }
    });
  }

  /**
   * Creates a UML class and sets its name; the caller must have a transaction open.
   */
  private DataElement newClass(String name)
  {
    DataElement cls = m_cache.createDataElement(MMUMLClass.ME$);
    cls.setProperty(MMModelElement.NAME, name);
    return cls;
  }

  @Test
  public void createdInTransactionIsSeenOnCommit() throws Exception
  {
    m_cache.openTransaction();
    List immediate = new ArrayList();
    // Immediate listeners hear each change inside the transaction, while m_committed hears only
    // the commit.
    m_cache.getActiveTransaction().addImmediateChangeListener(e -> immediate.add(e));
    DataElement cls = newClass("Order");
    m_cache.closeTransaction();

    assertFalse(m_cache.hasTransaction());
    assertEquals(2, immediate.size()); // created, then named
    // The whole transaction yields one commit event, listing the one created element.
    assertEquals(1, m_committed.size());
    assertEquals(1, ((CacheChangeEvent)m_committed.get(0)).getCreatedDataElements().length);
    assertSame(cls, m_cache.getDataElementById(cls.getId()));
    assertSame(cls, m_cache.findDataElementByName(MMUMLClass.ME$, "Order", ".$"));
  }

  @Test
  public void abortPutsEverythingBack() throws Exception
  {
    m_cache.openTransaction();
    DataElement cls = newClass("Order");
    m_cache.closeTransaction();
    // The setup commit is dropped so the last check sees only what the aborted transactions sent.
    m_committed.clear();

    m_cache.openTransaction();
    m_cache.openTransaction();  // a helper's own level
    cls.setProperty(MMModelElement.NAME, "Invoice");
    DataElement attr = m_cache.createDataElement(MMUMLAttribute.ME$);
    attr.setProperty(MMUMLAttribute.CLASSIFIER_REFERENCE, cls.getId());
    assertEquals(1, m_cache.getReferencingElements(cls, MMUMLAttribute.CLASSIFIER_REFERENCE).size());
    // The pre-transaction view still shows the committed name "Order" while the open transaction
    // holds "Invoice".
    assertEquals("Order", m_cache.getActiveTransaction().getPreTransactionView()
                 .getDataElementById(cls.getId()).getProperty(MMModelElement.NAME));
    // Aborting the inner level undoes every change made since the outer open, yet a transaction
    // stays open: the name is back, the attribute is gone from the cache and no reference or
    // back-reference to the class remains.
    m_cache.abortTransaction();

    assertTrue("the enclosing level aborts in turn", m_cache.hasTransaction());
    assertEquals("Order", cls.getProperty(MMModelElement.NAME));
    assertNull(m_cache.getDataElementByIdNoLoad(attr.getId()));
    assertTrue(m_cache.getReferencingElements(cls, MMUMLAttribute.CLASSIFIER_REFERENCE).isEmpty());
    assertTrue(((AbstractDataElement)cls).getBackReferences().isEmpty());
    // The outer abort ends the transaction; nothing was committed, so no change event arrived.
    m_cache.abortTransaction();
    assertFalse(m_cache.hasTransaction());
    assertTrue(m_committed.isEmpty());
  }

  @Test
  public void referenceToRemovedElementDoesNotResolve() throws Exception
  {
    m_cache.openTransaction();
    DataElement owner = newClass("Order");
    DataElement type = newClass("Customer");
    DataElement attr = m_cache.createDataElement(MMUMLAttribute.ME$);
    attr.setProperty(MMUMLAttribute.CLASSIFIER_REFERENCE, owner.getId());
    attr.setProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, type.getId());
    m_cache.closeTransaction();
    assertSame(type, m_cache.getReferencedElement(attr, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE));

    m_cache.openTransaction();
    m_cache.deleteDataElement(type);
    m_cache.closeTransaction();

    // The attribute still holds the type's id after the delete, but getReferencedElement returns
    // null.
    assertNull(m_cache.getReferencedElement(attr, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE));
    CID typeId = type.getId();
    // A reference built from the deleted id and its type must fail to resolve through the cache,
    // with the exception naming the element type.
    ElementReference ref = ElementReference.createElementReference(typeId, typeId.getType());
    try
    {
      ref.getElementReferenced(r -> ((ProjectCacheImpl)m_cache).resolve(r));
      fail("a removed element must not resolve");
    }
    catch (UnresolvedElementException e)
    {
      assertSame(MMUMLClass.ME$, e.getInfo().getElementType());
    }
  }

  @Test
  public void validationRuleFoundByReflectionVetoesCommit() throws Exception
  {
    // The UML metamodel is registered from its XMI resource to get the handle the fetcher is
    // registered against.
    MetaModelHandle uml = MetaModelManager.getInstance().registerModel(MMUML.class.getResource("uml.xmi"));
    // The fetcher in place is kept so finally can restore it.
    ValidationFetcher previous = ValidationManager.getInstance().getValidationFetcher(MMUML.MM$);
    // The reflective fetcher looks for rule classes in oracle.bm.data.testrules, where
    // ClassifierValidation rejects the name "Bad".
    ValidationManager.getInstance().register(uml, new ReflectiveValidationFetcher("oracle.bm.data.testrules"));
    try
    {
      // The cache is given a new validation engine before the vetoed commit.
      m_cache.setValidationEngine(new ValidationEngine());

      m_cache.openTransaction();
      DataElement bad = newClass("Bad");
      try
      {
        m_cache.closeTransaction();
        fail("the rule for Classifier must veto a UMLClass named Bad");
      }
      catch (ValidationException e)
      {
        m_cache.abortTransaction();  // as its callers do: rolled back already, the abort is taken
      }
      // After the veto no transaction is open and the class was not kept.
      assertFalse(m_cache.hasTransaction());
      assertNull(m_cache.getDataElementByIdNoLoad(bad.getId()));

      // A later commit with an allowed name goes through, so the veto left the cache usable.
      m_cache.openTransaction();
      DataElement good = newClass("Good");
      m_cache.closeTransaction();
      assertSame(good, m_cache.getDataElementById(good.getId()));
    }
    finally
    {
      // When no fetcher was registered before, the reflective one stays registered.
      if (previous != null)
        ValidationManager.getInstance().register(uml, previous);
    }
  }
}
