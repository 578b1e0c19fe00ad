/*
 * Sets up a temporary project with the modeler services and addins, and opens a diagram in it. It
 * creates a UML class Order with one attribute inside a cache transaction and shows the class on
 * the diagram. A folder placed at the class's file path makes the first save throw IOException;
 * once the folder is removed, the next save writes the file. Unloading the project context then
 * stands for a new session, in which the reopened diagram and the fresh cache must give back the
 * class and its attribute under the same id.
 */
package oracle.bm.persist.artifact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import oracle.bm.common.BaseDiagram;
import oracle.bm.common.Util;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.DataElement;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.acmodel.ACModelAddin;
import oracle.bm.acmodel.shape.TMUMLClassifier;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.umlmisc.MSModelAddin;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.Test;

/**
 * A class drawn on a diagram is kept in a file of its own and is there again in a new session; a save
 * that cannot write the file fails, and the next save writes it.
 */
public class ModelElementFilesTest
{
  @Test
  public void aSavedClassIsReadBackByANewSession() throws Exception
  {
    // The services and addins are initialized before the project and editor, which rely on them
    // when the diagram opens.
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new ACModelAddin().initialize();
    new MSModelAddin().initialize();
    new TMModelAddin().initialize();
    File dir = Files.createTempDirectory("mef").toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    ctx.ensureModelerProjectSettings();
    URL url = URLFactory.newURL(ctx.getDefaultLocation(), "shop/Orders.oxd_ana");
    Node node = NodeFactory.findOrCreate(url);
    EditorManager editors = EditorManager.getEditorManager();
    Editor editor = editors.openEditorInFrame(null, new Context(null, project, node, null));

    IProjectCache cache = ctx.getCache();
    // The package, class and attribute are all created between openTransaction and
    // closeTransaction.
    cache.openTransaction();
    // ensurePackagePath gives the shop package, and Order is placed in it through its namespace
    // reference.
    DataElement shop = PackageUtil.ensurePackagePath(cache, "shop", ".$", MMUMLContainer.ME$);
    DataElement order = cache.createDataElement(MMUMLClass.ME$);
    order.setProperty(MMModelElement.NAME, "Order");
    order.setProperty(MMModelElement.NAMESPACE_REFERENCE, shop.getId());
    DataElement count = cache.createDataElement(MMUMLAttribute.ME$);
    count.setProperty(MMModelElement.NAME, "count");
    count.setProperty(MMUMLAttribute.CLASSIFIER_REFERENCE, order.getId());
    // The attribute count has Order as both its owner and its type.
    count.setProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, order.getId());
    cache.closeTransaction();
    // createShapesFromInfo returns how many shapes it made, one for the single class.
    assertEquals(1, ((AppContext)editor).getCurrentDiagram().createShapesFromInfo(new InfoMap[] { new InfoMap(Util.makeER(order)) }, true,
                                                                   new Point2D.Float(20, 20)));
    // The node is marked dirty so that save writes it.
    node.markDirty(true);
    // a folder in the way of the class's file: the save fails, and the next one writes the class
    File inTheWay = new File(dir, "model/shop/Order.umlclass");
    inTheWay.mkdirs();
    try
    {
      node.save();
      fail("a class that could not be written was taken as saved");
    }
    catch (IOException expected)
    {
    }
    // delete removes only the Order.umlclass folder, so the model/shop folders made by mkdirs
    // remain for the file.
    inTheWay.delete();
    node.save();
    editors.closeEditor(editor);
    assertTrue(new File(dir, "model/shop/Order.umlclass").exists());

    // a new session: the project's context and cache are gone
    IDEModelerProjectContext.unloadContextFor(project);
    IDEModelerProjectContext again = IDEModelerProjectContext.getContextFor(project);
    Editor reopened = editors.openEditorInFrame(null, new Context(null, project, node, null));
    BaseDiagram diagram = (BaseDiagram)((AppContext)reopened).getCurrentDiagram();
    assertEquals(1, diagram.getShapeSet().size(TMUMLClassifier.class));
    // The class is looked up in the new cache by the id it had before unloading.
    DataElement read = again.getCache().getDataElementById(order.getId());
    assertNotNull("the class resolves", read);
    assertEquals("Order", read.getProperty(MMModelElement.NAME));
    // The TYPE$ argument limits the referencing elements to attributes, so only count is expected.
    List attrs = again.getCache().getReferencingElements(read, MMUMLAttribute.CLASSIFIER_REFERENCE, MMUMLAttribute.TYPE$);
    assertEquals(1, attrs.size());
    assertEquals("count", ((DataElement)attrs.get(0)).getProperty(MMModelElement.NAME));
    editors.closeEditor(reopened);
  }
}
