/*
 * Makes a project, gets a node for a .oxd_otd URL under the model path, opens it in an editor,
 * saves and closes it, then reopens it. The diagram object's name and type are expected to match
 * the file's base name and extension.
 */
package oracle.bm.commonIde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import oracle.bm.common.BaseDiagram;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.typemodel.TMNode;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

import org.junit.Test;

public class ClassDiagramFileTest
{
  @Test
  public void aNewClassDiagramIsSavedToItsFileAndReopens() throws Exception
  {
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new TMModelAddin().initialize();
    File dir = Files.createTempDirectory("cdf").toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    ctx.ensureModelerProjectSettings();
    URL url = URLFactory.newURL(ctx.getDefaultLocation(), "shop/Orders.oxd_otd");

    // Gives a TMNode for this extension only once TMModelAddin has been initialized.
    Node node = NodeFactory.findOrCreate(url);
    assertTrue(node instanceof TMNode);
    EditorManager editors = EditorManager.getEditorManager();
    Editor editor = editors.openEditorInFrame(null, new Context(null, project, node, null));
    // The editor is cast to AppContext; opening it must have produced a view.
    assertNotNull(((AppContext)editor).getCurrentView());
    // Marked dirty so that save writes the file, which the next assertion checks on disk.
    node.markDirty(true);
    node.save();
    assertTrue(URLFileSystem.exists(url));
    editors.closeEditor(editor);

    Editor again = editors.openEditorInFrame(null, new Context(null, project, node, null));
    BaseDiagram diagram = (BaseDiagram)((AppContext)again).getCurrentDiagram();
    // "Orders" is the file name without its extension, and the diagram type is the extension
    // itself.
    assertEquals("Orders", diagram.getDiagramObject().getProperty(MMDiagram.NAME));
    assertEquals("oxd_otd", diagram.getDiagramObject().getProperty(MMDiagram.DIAGRAM_TYPE));
    editors.closeEditor(again);
  }
}
