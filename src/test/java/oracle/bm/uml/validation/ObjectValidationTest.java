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

import org.junit.Test;

public class ObjectValidationTest
{
  @Test
  public void secondStateOfSameNameIsRefused() throws Exception
  {
    ValidationManager.getInstance().register(
      MetaModelManager.getInstance().registerModel(MMUML.class.getResource("uml.xmi")),
      new ReflectiveValidationFetcher("oracle.bm.uml.validation"));
    final IProjectCache[] holder = new IProjectCache[1];
    IModelerProjectContext ctx = (IModelerProjectContext)Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { IModelerProjectContext.class },
      (proxy, method, args) -> method.getName().equals("getCache") ? holder[0] : null);
    IProjectCache cache = holder[0] = BMCache.createCache(ctx);
    cache.setValidationEngine(new ValidationEngine());
    // names unique in their package (that check is the persistence provider's, not this rule's)
    cache.setPersistenceProvider((IPersistenceProvider)Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { IPersistenceProvider.class },
      (proxy, method, args) -> method.getName().equals("checkUniqueNameInContext") ? Boolean.TRUE : null));

    cache.openTransaction();
    DataElement object = cache.createDataElement(MMObject.ME$);
    object.setProperty(MMObject.NAME, "order");
    object.setProperty(MMObject.NAMESPACE_REFERENCE, CID.createGuidBased("1000", MMUMLContainer.ME$, null));
    DataElement idle = cache.createDataElement(MMClassifierInState.ME$);
    idle.setProperty(MMClassifierInState.NAME, "Idle");
    idle.setProperty(MMClassifierInState.OBJECT_REFERENCE, object.getId());
    cache.closeTransaction();

    cache.openTransaction();
    DataElement busy = cache.createDataElement(MMClassifierInState.ME$);
    busy.setProperty(MMClassifierInState.NAME, "Busy");
    busy.setProperty(MMClassifierInState.OBJECT_REFERENCE, object.getId());
    cache.closeTransaction();

    cache.openTransaction();
    busy.setProperty(MMClassifierInState.NAME, "Idle");
    try
    {
      cache.closeTransaction();
      fail("two states of one object named Idle");
    }
    catch (ValidationException e)
    {
      assertEquals("UniqueName", ((ValidationMessage)e.getAlertDatas().get(0)).getKey());
    }
  }
}
