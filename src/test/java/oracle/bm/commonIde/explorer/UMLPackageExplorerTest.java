/*
 * Checks that exploring a package node lists that package's direct contents, a class and a
 * subpackage. The modeler services and the UML addin are initialized first, then a project's cache
 * gets package "shop", class "Order" in it and package "shop.billing", all committed in one
 * transaction and saved. The explorer is then run on the node for "shop", and the short labels of
 * its root folder's children are collected and checked in order.
 */
package oracle.bm.commonIde.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.Test;

public class UMLPackageExplorerTest
{
  @Test
  public void theExplorerShowsThePackagesElements() throws Exception
  {
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    File dir = Files.createTempDirectory("upe").toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    ctx.ensureModelerProjectSettings();
    IProjectCache cache = ctx.getCache();
    // All three additions are made between openTransaction and closeTransaction, so they are
    // committed together.
    cache.openTransaction();
    DataElement shop = PackageUtil.ensurePackagePath(cache, "shop", ".$", MMUMLContainer.ME$);
    DataElement order = cache.createDataElement(MMUMLClass.ME$);
    order.setProperty(MMModelElement.NAME, "Order");
    // The class is placed in "shop" only through this reference to the package's id.
    order.setProperty(MMModelElement.NAMESPACE_REFERENCE, shop.getId());
    // Passing "shop.billing" with the same ".$" argument as for "shop" gives a second package
    // under "shop", which the explorer must list as a child.
    PackageUtil.ensurePackagePath(cache, "shop.billing", ".$", MMUMLContainer.ME$);
    cache.closeTransaction();
    // Changed artifacts are saved before the explorer is built.
    ArtifactNode.saveChanged(ctx);

    UMLPackageExplorer explorer = new UMLPackageExplorer();
    // The node's URL is the package name with the extension "oxm_upk" under the context's default
    // location.
    PackageNode node = (PackageNode)NodeFactory.findOrCreate(URLFactory.newURL(ctx.getDefaultLocation(), "shop.oxm_upk"));
    explorer.explore(node, ctx);
    List labels = new ArrayList();
    for (Iterator it = ((Folder)explorer.getRoot()).getChildren(); it.hasNext(); )
      labels.add(((Element)it.next()).getShortLabel());
    // Exactly two children are expected, the class first and then the subpackage; on failure the
    // whole label list is printed.
    assertEquals(2, labels.size());
    assertTrue(labels.toString(), labels.get(0).toString().endsWith("\"Order\""));
    assertTrue(labels.toString(), labels.get(1).toString().contains("billing"));
  }
}
