/*
 * Initialises the UML add-in on its own and checks three things it registers. These are the class
 * validation rule for the UML metamodel, a path provider, and the containers that a new project
 * cache starts with.
 */
package oracle.bm.uml.addin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.validation.ValidationManager;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMUML;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.validation.UMLClassValidation;

import org.junit.Test;

public class UMLAddinTest
{
  @Test
  public void initializeRegistersModelServicesAndContainers()
  {
    new UMLAddin().initialize();

    assertTrue(ValidationManager.getInstance().getValidationFetcher(MMUML.MM$)
                 .getValidationLogic(MMUMLClass.ME$) instanceof UMLClassValidation);
    assertNotNull(BMCache.getPathProvider(MMUML.MM$));
    final IProjectCache[] holder = new IProjectCache[1];
    // A proxy stands in for the project context. It answers getCache with the cache held in the
    // array and returns null for every other method. Once the array is filled, the cache can reach
    // itself through its context.
    IModelerProjectContext ctx = (IModelerProjectContext)Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { IModelerProjectContext.class },
      (proxy, method, args) -> method.getName().equals("getCache") ? holder[0] : null);
    IProjectCache cache = holder[0] = BMCache.createCache(ctx);
    // A freshly created cache must hold exactly one UML container and exactly one library
    // container.
    assertEquals(1, cache.getDataElementsByType(MMUMLContainer.TYPE$).size());
    assertEquals(1, cache.getDataElementsByType(MMLibraryContainer.TYPE$).size());
  }
}
