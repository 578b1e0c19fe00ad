/*
 * Builds a small UML model in one in-memory project cache, exports it as UML 1.4 XMI into a byte
 * buffer, imports that buffer into a second fresh context, and checks that each model element
 * comes back under the same id with the same meta type and property values. newContext makes a
 * context whose only working method is getCache. create gives a new element just a name and a
 * namespace. The model is built inside one open transaction, which is closed before the export
 * runs.
 */
package oracle.bm.uml.xmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.DefaultInternalContainerDescriptor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUML;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLPackage;

import org.junit.Test;

public class XMIRoundTripTest
{
  private static IModelerProjectContext newContext()
  {
    // The one-slot array lets the proxy's handler return the cache, which can only be made after
    // the proxy exists because createCache takes the context itself.
    final IProjectCache[] holder = new IProjectCache[1];
    // Every method but getCache answers null, so a proxied method with a primitive return type
    // would throw a NullPointerException if called.
    IModelerProjectContext ctx = (IModelerProjectContext)Proxy.newProxyInstance(
      XMIRoundTripTest.class.getClassLoader(), new Class[] { IModelerProjectContext.class },
      (proxy, method, args) -> method.getName().equals("getCache") ? holder[0] : null);
    holder[0] = BMCache.createCache(ctx);
    return ctx;
  }

  /**
   * Only the name and the namespace reference are set; every other property is left to the caller.
   */
  private static DataElement create(IProjectCache cache, MetaElement type, String name, CID ns)
  {
    DataElement e = cache.createDataElement(type);
    e.setProperty(MMModelElement.NAME, name);
    e.setProperty(MMModelElement.NAMESPACE_REFERENCE, ns);
    return e;
  }

  @Test
  public void exportThenImportGivesSameElements() throws Exception
  {
    MetaModelHandle uml = MetaModelManager.getInstance().registerModel(MMUML.class.getResource("uml.xmi"));
    // the model's container, as the add-in registers it
    if (BMCache.getInternalContainerProvider(MMUML.MM$) == null)
      BMCache.registerInternalContainerProvider(uml, () -> new DefaultInternalContainerDescriptor("1000", MMUMLContainer.ME$, true));
    IModelerProjectContext from = newContext();
    IProjectCache cache = from.getCache();
    cache.openTransaction();
    // The package's namespace is a GUID-based id in container "1000", the same container id as the
    // provider registered above.
    DataElement pkg = create(cache, MMUMLPackage.ME$, "shop",
                             CID.createGuidBased("1000", MMUMLContainer.ME$, null));
    DataElement order = create(cache, MMUMLClass.ME$, "Order", pkg.getId());
    order.setProperty(MMUMLClass.IS_ABSTRACT, "TRUE");
    DataElement customer = create(cache, MMUMLClass.ME$, "Customer", pkg.getId());
    DataElement total = cache.createDataElement(MMUMLAttribute.ME$);
    // The newline in the name makes the round trip carry a control character through XMI writing
    // and parsing.
    total.setProperty(MMUMLAttribute.NAME, "total\nin cents");
    total.setProperty(MMUMLAttribute.CLASSIFIER_REFERENCE, order.getId());
    // The type "int" is found by name under ".$" instead of being created here.
    total.setProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE,
                      ((DataElement)cache.findDataElementByName(MMModelElement.ME$, "int", ".$")).getId());
    DataElement places = create(cache, MMAssociation.ME$, "places", pkg.getId());
    // With i = 0 the end is on Order, has sequence 1 and is not navigable; with i = 1 it is on
    // Customer, has sequence 0 and is navigable, so sequence runs against creation order.
    for (int i = 0; i < 2; i++)
    {
      DataElement end = cache.createDataElement(MMAssociationEnd.ME$);
      end.setProperty(MMAssociationEnd.ASSOCIATION_REFERENCE, places.getId());
      end.setProperty(MMAssociationEnd.CLASSIFIER_REFERENCE, (i == 0 ? order : customer).getId());
      end.setProperty(MMAssociationEnd.SEQUENCE, Integer.valueOf(1 - i));
      // ends with their values set: one left out comes back with the value XMI gives it
      end.setProperty(MMAssociationEnd.NAME, "end" + i);
      end.setProperty(MMAssociationEnd.VISIBILITY, "PRIVATE");
      end.setProperty(MMAssociationEnd.IS_NAVIGABLE, i == 0 ? "FALSE" : "TRUE");
      end.setProperty(MMAssociationEnd.AGGREGATION, "COMPOSITE");
      end.setProperty(MMAssociationEnd.MULTIPLICITY, "0..*");
    }
    cache.closeTransaction();

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new UML14XMInterchanger().exportModel(from, out, true, new XMIProgressMonitor());
    String xml = out.toString("UTF-8");
    assertTrue(xml, xml.contains("<UML:Class") && xml.contains("xmlns:UML=\"org.omg.xmi.namespace.UML\""));

    IModelerProjectContext to = newContext();
    List created = new UML14XMInterchanger().importModel(
      to, new ByteArrayInputStream(out.toByteArray()), new XMIProgressMonitor());

    List exported = cache.getDataElementsByType(MMModelElement.TYPE$);
    // Seven elements: the package, Order, Customer, total, the association places and its two
    // ends.
    assertEquals(7, created.size());
    for (int i = 0; i < exported.size(); i++)
    {
      DataElement e = (DataElement)exported.get(i);
      // The copy is looked up by the exported element's id, so the import must keep ids rather
      // than assign new ones.
      DataElement copy = to.getCache().getDataElementByIdNoLoad(e.getId());
      assertNotNull(e.toString(), copy);
      assertEquals(e.getMetaType(), copy.getMetaType());
      // Each property of the meta type is compared, with its name as the failure message; a value
      // set on one side only fails unless both are null.
      for (int p = 0; p < e.getMetaType().getPropertyCount(); p++)
        assertEquals(e.getMetaType().getPropertyAt(p).getName(),
                     e.getProperty(e.getMetaType().getPropertyAt(p)),
                     copy.getProperty(e.getMetaType().getPropertyAt(p)));
    }
  }
}
