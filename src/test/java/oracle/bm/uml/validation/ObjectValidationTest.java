/*
 * Checks that validation refuses two classifier-in-state elements of one object that share a name.
 * Before each test, the UML metamodel is registered with the rules of the validation package. A
 * cache on a proxy context then gets a validation engine and a proxy persistence provider, and an
 * object named order with one state, Idle, is committed. Each test opens a transaction that gives
 * the object a second state named Idle. Closing that transaction must throw.
 */
package oracle.bm.uml.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.validation.ReflectiveValidationFetcher;
import oracle.bm.data.validation.ValidationEngine;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationManager;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMObject;
import oracle.bm.uml.metamodel.MMUML;
import oracle.bm.uml.metamodel.MMUMLContainer;

import org.junit.Before;
import org.junit.Test;

public class ObjectValidationTest
{
  private IProjectCache m_cache;
  private DataElement m_object;

  @Before
  public void setUp() throws Exception
  {
    ValidationManager.getInstance().register(
      MetaModelManager.getInstance().registerModel(MMUML.class.getResource("uml.xmi")),
      new ReflectiveValidationFetcher("oracle.bm.uml.validation"));
    // As in the other cache tests, the proxy context returns the array's cache for getCache and
    // null for anything else. The array is filled by the assignment below.
    final IProjectCache[] holder = new IProjectCache[1];
    IModelerProjectContext ctx = (IModelerProjectContext)Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { IModelerProjectContext.class },
      (proxy, method, args) -> method.getName().equals("getCache") ? holder[0] : null);
    m_cache = holder[0] = BMCache.createCache(ctx);
    m_cache.setValidationEngine(new ValidationEngine());
    // names unique in their package (that check is the persistence provider's, not this rule's)
    m_cache.setPersistenceProvider((IPersistenceProvider)Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { IPersistenceProvider.class },
      (proxy, method, args) -> method.getName().equals("checkUniqueNameInContext") ? Boolean.TRUE : null));

    m_cache.openTransaction();
    m_object = m_cache.createDataElement(MMObject.ME$);
    m_object.setProperty(MMObject.NAME, "order");
    m_object.setProperty(MMObject.NAMESPACE_REFERENCE, CID.createGuidBased("1000", MMUMLContainer.ME$, null));
    state("Idle");
    m_cache.closeTransaction();
  }

  /**
   * Creates a state with the given name that refers to the test's object. The caller must have a
   * transaction open, and m_object must already be set.
   */
  private DataElement state(String name) throws Exception
  {
    DataElement state = m_cache.createDataElement(MMClassifierInState.ME$);
    state.setProperty(MMClassifierInState.NAME, name);
    state.setProperty(MMClassifierInState.OBJECT_REFERENCE, m_object.getId());
    return state;
  }

  /**
   * Validation runs when the open transaction is closed, and the close must throw with UniqueName
   * as the first alert's key. Only ValidationException is caught, so if the close succeeds, the
   * error from fail passes through and the test fails.
   */
  private void assertRefused() throws Exception
  {
    try
    {
      m_cache.closeTransaction();
      fail("two states of one object named Idle");
    }
    catch (ValidationException e)
    {
      assertEquals("UniqueName", ((ValidationMessage)e.getAlertDatas().get(0)).getKey());
    }
  }

  @Test
  public void secondStateOfSameNameIsRefused() throws Exception
  {
    m_cache.openTransaction();
    // Busy is committed first, so the later rename to Idle is checked as a change to an existing
    // element.
    DataElement busy = state("Busy");
    m_cache.closeTransaction();

    m_cache.openTransaction();
    busy.setProperty(MMClassifierInState.NAME, "Idle");
    assertRefused();
  }

  @Test
  public void secondStateOfSameNameIsRefusedOnCreation() throws Exception
  {
    m_cache.openTransaction();
    // Here the duplicate is a new element, so the rule must hold on creation as well as on rename.
    state("Idle");
    assertRefused();
  }
}
