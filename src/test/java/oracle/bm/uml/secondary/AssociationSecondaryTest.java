/*
 * Checks the secondary updates the UML model runs when an element is deleted. The UML metamodel is
 * registered with the updates of the secondary package, and a cache built on a proxy context is
 * given a secondary update engine. One transaction creates two classes joined by an association
 * through two ends. Deleting one class in a second transaction must remove the association and the
 * remaining end, while the other class stays.
 */
package oracle.bm.uml.secondary;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.secondary.ReflectiveSecondaryUpdateFetcher;
import oracle.bm.data.secondary.SecondaryUpdateManager;
import oracle.bm.data.secondary.impl.DefaultSecondaryUpdateEngineFactory;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.uml.data.NavigationUtil;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUML;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLContainer;

import org.junit.Test;

public class AssociationSecondaryTest
{
  @Test
  public void deletingOneEndsClassRemovesAssociationAndKeepsOtherClass() throws Exception
  {
    // Registering the metamodel returns the model that the secondary updates are registered
    // against. The fetcher looks the updates up in the named package.
    SecondaryUpdateManager.getInstance().register(
      MetaModelManager.getInstance().registerModel(MMUML.class.getResource("uml.xmi")),
      new ReflectiveSecondaryUpdateFetcher("oracle.bm.uml.secondary"));
    final IProjectCache[] holder = new IProjectCache[1];
    IModelerProjectContext ctx = (IModelerProjectContext)Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { IModelerProjectContext.class },
      (proxy, method, args) -> method.getName().equals("getCache") ? holder[0] : null);
    IProjectCache cache = holder[0] = BMCache.createCache(ctx);
    cache.setSecondaryUpdateEngine(new DefaultSecondaryUpdateEngineFactory().createEngine());

    // The namespace is a container id made here, with no element created for it in the cache.
    CID container = CID.createGuidBased("1000", MMUMLContainer.ME$, null);
    cache.openTransaction();
    DataElement[] classes = new DataElement[2];
    DataElement[] ends = new DataElement[2];
    DataElement places = cache.createDataElement(MMAssociation.ME$);
    places.setProperty(MMModelElement.NAMESPACE_REFERENCE, container);
    // Each pass makes one class and one end that joins it to the association: pass 0 makes Order
    // and pass 1 makes Customer.
    for (int i = 0; i < 2; i++)
    {
      classes[i] = cache.createDataElement(MMUMLClass.ME$);
      classes[i].setProperty(MMModelElement.NAME, i == 0 ? "Order" : "Customer");
      classes[i].setProperty(MMModelElement.NAMESPACE_REFERENCE, container);
      ends[i] = cache.createDataElement(MMAssociationEnd.ME$);
      ends[i].setProperty(MMAssociationEnd.ASSOCIATION_REFERENCE, places.getId());
      ends[i].setProperty(MMAssociationEnd.CLASSIFIER_REFERENCE, classes[i].getId());
    }
    cache.closeTransaction();
    // Each end must find the other through their shared association, showing the model is linked
    // before the delete.
    assertSame(ends[1], NavigationUtil.otherAssociationEnd(cache, ends[0]));
    assertSame(ends[0], NavigationUtil.otherAssociationEnd(cache, ends[1]));

    cache.openTransaction();
    cache.deleteDataElement(classes[1]);
    cache.closeTransaction();

    // The kept class must still be present, while the association and Order's end are gone. The
    // deleted class's own end is not checked.
    assertNotNull(cache.getDataElementByIdNoLoad(classes[0].getId()));
    assertNull(cache.getDataElementByIdNoLoad(places.getId()));
    assertNull(cache.getDataElementByIdNoLoad(ends[0].getId()));
  }
}
