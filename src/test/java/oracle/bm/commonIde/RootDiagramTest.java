/*
 * Initializes the add-ins and an IDE main window, makes two projects and sets the second one
 * active. It then creates a diagram at the first project's model root, adds a class with a palette
 * item and a mouse press and release, and saves. Finally it unloads the project's context and
 * reopens the file.
 */
package oracle.bm.commonIde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import oracle.bm.acmodel.ACModelAddin;
import oracle.bm.acmodel.shape.TMUMLClassifier;
import oracle.bm.addinUtil.DiagramAddInUtil;
import oracle.bm.common.BaseDiagram;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.PageView;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.umlmisc.MSModelAddin;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteItemImpl;
import oracle.ideimpl.palette.model.Item;

import org.junit.Test;

/** A class diagram made at the model path's root, with another project active, takes a class and reopens with it. */
public class RootDiagramTest
{
  /**
   * Every call makes a new temporary folder, so two calls give two distinct projects.
   */
  private static Project project() throws Exception
  {
    return new Project(URLFactory.newFileURL(new File(Files.createTempDirectory("root").toFile(), "App.jpr")));
  }

  private static void mouse(Component panel, int id)
  {
    // A left-button event at the fixed point (60, 100) with a click count of one, sent straight to
    // the panel.
    panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 60, 100, 1,
                                       false, MouseEvent.BUTTON1));
  }

  @Test
  public void aDiagramWithNoPackageOpensInItsProject() throws Exception
  {
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new ACModelAddin().initialize();
    new MSModelAddin().initialize();
    new TMModelAddin().initialize();
    new IdeMainWindow();
    Project project = project();
    // The active project differs from the one the diagram belongs to.
    Ide.setActiveProject(project());
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    ctx.ensureModelerProjectSettings();
    URL url = URLFactory.newURL(ctx.getDefaultLocation(), "Orders.oxd_ana");

    BaseDiagram diagram = (BaseDiagram)DiagramAddInUtil.createNewDiagram(ctx, url);
    EditorManager editors = EditorManager.getEditorManager();
    Editor editor = editors.getCurrentEditor();
    // The editor opened for the new diagram must belong to the diagram's project, not to the
    // active one.
    assertSame(project, editor.getContext().getProject());
    // Even at the root, with no package, the diagram gets a namespace reference.
    assertNotNull(diagram.getDiagramObject().getProperty(MMDiagram.NAMESPACE_REFERENCE));

    // A palette item built by hand: its type is the diagram's extension and its info is the class
    // meta element's name, the same info the palette tool uses to decide what to make.
    Item item = new Item();
    item.setType("oxd_ana");
    item.setInfo(MMUMLClass.ME$.getName());
    PaletteController.getInstance().setSelectedItem(new PaletteItemImpl(item));
    PageView view = ((AppContext)editor).getCurrentView();
    mouse(view.getDrawingPanel(), MouseEvent.MOUSE_PRESSED);
    mouse(view.getDrawingPanel(), MouseEvent.MOUSE_RELEASED);
    // Finds the node that was made when the diagram was created, so that this node can be saved.
    Node node = NodeFactory.find(url);
    node.markDirty(true);
    node.save();
    editors.closeEditor(editor);

    // Unloading the context drops the cached model, so the reopened editor reads the diagram from
    // its file.
    IDEModelerProjectContext.unloadContextFor(project);
    Editor again = editors.openEditorInFrame(null, new Context(null, project, node, null));
    BaseDiagram reopened = (BaseDiagram)((AppContext)again).getCurrentDiagram();
    assertEquals("Orders", reopened.getDiagramObject().getProperty(MMDiagram.NAME));
    // Exactly one classifier shape, the class made by the press and release, must come back from
    // the file.
    assertEquals(1, reopened.getShapeSet().size(TMUMLClassifier.class));
    editors.closeEditor(again);
  }
}
