package oracle.bm.uml.xmi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.acmodel.ACModelAddin;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.meta.MetaElement;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.umlmisc.MSModelAddin;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.JavaProject;

import org.junit.Test;

/** Importing an exported model with "Single Diagram" or "Diagram per Package" makes class diagrams of it. */
public class XMIImportDiagramsTest
{
  private static byte[] s_xmi;
  private static String[] s_ids;  // Top, Order, Customer, shop

  private static DataElement create(IProjectCache cache, MetaElement type, String name, CID ns)
  {
    DataElement e = cache.createDataElement(type);
    e.setProperty(MMModelElement.NAME, name);
    e.setProperty(MMModelElement.NAMESPACE_REFERENCE, ns);
    return e;
  }

  private static synchronized byte[] exported() throws Exception
  {
    if (s_xmi != null)
      return s_xmi;
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    // the class diagram add-ins, in the order of their manifest
    new ACModelAddin().initialize();
    new MSModelAddin().initialize();
    new TMModelAddin().initialize();
    if (Ide.getMainWindow() == null)
      new IdeMainWindow();
    final IProjectCache[] holder = new IProjectCache[1];
    IModelerProjectContext from = (IModelerProjectContext)Proxy.newProxyInstance(
      XMIImportDiagramsTest.class.getClassLoader(), new Class[] { IModelerProjectContext.class },
      (proxy, method, args) -> method.getName().equals("getCache") ? holder[0] : null);
    IProjectCache cache = holder[0] = BMCache.createCache(from);
    cache.openTransaction();
    CID root = CID.createGuidBased("1000", MMUMLContainer.ME$, null);
    DataElement top = create(cache, MMUMLClass.ME$, "Top", root);
    DataElement shop = create(cache, MMUMLPackage.ME$, "shop", root);
    DataElement order = create(cache, MMUMLClass.ME$, "Order", shop.getId());
    DataElement customer = create(cache, MMUMLClass.ME$, "Customer", shop.getId());
    cache.closeTransaction();
    s_ids = new String[] { top.getId().getID(), order.getId().getID(), customer.getId().getID(), shop.getId().getID() };
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new UML14XMInterchanger().exportModel(from, out, false, new XMIProgressMonitor());
    return s_xmi = out.toByteArray();
  }

  private static IDEModelerProjectContext importInto(String name, int diagrams) throws Exception
  {
    byte[] xmi = exported();
    File dir = Files.createTempDirectory(name).toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, name + ".jpr")));
    Ide.setActiveProject(project);  // the wizard imports into the selected project
    JavaProject.getInstance(project).setDefaultPackage("app");
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    ctx.ensureModelerProjectSettings();
    new UML14XMInterchanger().importModel(ctx, new ByteArrayInputStream(xmi), diagrams, new XMIProgressMonitor());
    return ctx;
  }

  /** The diagram file's text: an element's id is in it only through the element's shape. */
  private static String diagram(IDEModelerProjectContext ctx, String path) throws Exception
  {
    File file = new File(URLFactory.newURL(ctx.getDefaultLocation(), path).getPath());
    assertTrue(file.getPath(), file.exists());
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }

  @Test
  public void singleDiagramHoldsEveryClassifier() throws Exception
  {
    String xml = diagram(importInto("single", UML1XXMInterchanger.SINGLE_DIAGRAM), "app/XMI Import.oxd_ana");
    for (int i = 0; i < 3; i++)
      assertTrue(xml, xml.contains(s_ids[i]));
  }

  @Test
  public void diagramPerPackage() throws Exception
  {
    IDEModelerProjectContext ctx = importInto("perpackage", UML1XXMInterchanger.DIAGRAM_PER_PACKAGE);
    String top = diagram(ctx, "app/XMI Import.oxd_ana");
    assertTrue(top, top.contains(s_ids[0]) && top.contains(s_ids[3]));
    assertFalse(top, top.contains(s_ids[1]));
    String shop = diagram(ctx, "shop/Class Diagram shop.oxd_ana");
    assertTrue(shop, shop.contains(s_ids[1]) && shop.contains(s_ids[2]));
    assertFalse(shop, shop.contains(s_ids[0]));
  }
}
