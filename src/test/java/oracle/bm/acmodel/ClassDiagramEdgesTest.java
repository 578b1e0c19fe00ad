/*
 * Tests class diagram edges by sending made-up mouse events to the drawing panel of an editor
 * opened on a new diagram file. The static helpers are shared. openNewDiagram sets up the modeler
 * add-ins and opens the editor. drag picks a palette item, then presses, drags and releases the
 * mouse. saveAndReopen saves the node, closes the editor and unloads the project's modeler
 * context, so the reopened diagram is read back from the saved file.
 */
package oracle.bm.acmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bm.common.BaseDiagram;
import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.typemodel.shape.TMAssociation;
import oracle.bm.typemodel.shape.TMDepends;
import oracle.bm.typemodel.shape.TMExtends;
import oracle.bm.typemodel.shape.TMImplements;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMDependency;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.bm.umlmisc.MSModelAddin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ideimpl.DialogAnswers;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteItemImpl;
import oracle.ideimpl.palette.model.Item;

import org.junit.Test;

/**
 * Job: on a new class diagram, draw two classes and an interface, then an association, a
 * generalization and a dependency from the first class to the second and a realization from the
 * first class to the interface, each from the palette (a generalization back, circular, is refused
 * with its message); save, close, open again in a new session.
 */
public class ClassDiagramEdgesTest
{
  public static Editor openNewDiagram(Project project, String path) throws Exception
  {
    // The add-ins are set up before the project context, whose settings must exist before its
    // default location is used to resolve path.
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new ACModelAddin().initialize();
    new MSModelAddin().initialize();
    new TMModelAddin().initialize();
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    ctx.ensureModelerProjectSettings();
    URL url = URLFactory.newURL(ctx.getDefaultLocation(), path);
    return EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, project, NodeFactory.findOrCreate(url), null));
  }

  /**
   * The palette item carries the shape type as its info. The press is at (x1, y1) and the drag and
   * release at (x2, y2), so a node fills that box and an edge runs from the shape under the first
   * point to the shape under the second.
   */
  public static void drag(Editor editor, String shapeType, int x1, int y1, int x2, int y2)
  {
    Item item = new Item();
    item.setType("oxd_ana");
    item.setInfo(shapeType);
    PaletteController.getInstance().setSelectedItem(new PaletteItemImpl(item));
    Component panel = ((AppContext)editor).getCurrentView().getDrawingPanel();
    mouse(panel, MouseEvent.MOUSE_PRESSED, x1, y1);
    mouse(panel, MouseEvent.MOUSE_DRAGGED, x2, y2);
    mouse(panel, MouseEvent.MOUSE_RELEASED, x2, y2);
  }

  /** On the event thread, as a user's input comes: the view's painting does not run meanwhile. */
  public static void mouse(Component panel, int id, int x, int y)
  {
    // A left-button event with a click count of 1 that is not a popup trigger.
    MouseEvent e = new MouseEvent(panel, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
                                  MouseEvent.BUTTON1);
    try
    {
      // Waiting on the event thread lets each event be fully handled before the next is sent;
      // failures are rethrown unchecked so callers need not declare them.
      SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(e));
    }
    catch (Exception failed)
    {
      throw new IllegalStateException(failed);
    }
  }

  public static Editor saveAndReopen(Editor editor) throws Exception
  {
    Node node = editor.getContext().getNode();
    Project project = editor.getContext().getProject();
    // Marked dirty so that save writes the node.
    node.markDirty(true);
    node.save();
    EditorManager.getEditorManager().closeEditor(editor);
    // Unloading the context means the reopen reads the model back from what was saved.
    IDEModelerProjectContext.unloadContextFor(project);
    return EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, project, node, null));
  }

  static DataElement element(BaseDiagram diagram, DiagramElement shape) throws Exception
  {
    return (DataElement)shape.getPrimaryElement().getElementReferenced(diagram.getApplicationContext());
  }

  /** Two classes side by side and, below the first, a shape of the kind given, from the palette. */
  static Editor threeShapes(Editor editor, String third)
  {
    drag(editor, MMUMLClass.TYPE$, 20, 20, 120, 80);
    drag(editor, MMUMLClass.TYPE$, 300, 20, 400, 80);
    // The third shape goes below the first class, at (20, 250) to (120, 310).
    drag(editor, third, 20, 250, 120, 310);
    return editor;
  }

  @Test
  public void edgesFromThePaletteAreDrawnKeptAndSaved() throws Exception
  {
    Project project = new Project(URLFactory.newFileURL(new File(Files.createTempDirectory("cde").toFile(), "App.jpr")));
    Editor editor = threeShapes(openNewDiagram(project, "shop/Orders.oxd_ana"), MMUMLInterface.TYPE$);
    // Each edge starts inside the first class (x 20 to 120) and ends inside the second (x 300 to
    // 400); the realization runs down from the first class to the interface at y 270.
    drag(editor, "Association$RAss1M", 60, 40, 340, 40);
    drag(editor, MMClassifierGeneralization.TYPE$, 60, 60, 340, 60);
    drag(editor, MMDependency.TYPE$, 100, 50, 320, 50);
    drag(editor, MMRealization.TYPE$, 60, 70, 60, 270);
    BaseDiagram diagram = (BaseDiagram)((AppContext)editor).getCurrentDiagram();
    assertEquals(4, diagram.getShapeSet().size(DiagramEdge.class));
    drag(editor, "Association$RAss1M", 200, 200, 220, 220); // started off any class: it ends, and the next item is taken
    drag(editor, MMUMLClass.TYPE$, 300, 250, 400, 310);
    // Three shapes plus the class just drawn make four nodes.
    assertEquals(4, diagram.getShapeSet().size(DiagramNode.class));

    // a generalization back is circular: its message shows, and nothing else goes wrong
    String[] said = new String[1];
    // The answerer records the message's text and replies OK.
    DialogAnswers answers = new DialogAnswers(d -> {
      said[0] = DialogAnswers.find(d, JTextArea.class, null).getText();
      return "OK";
    });
    // Cleared so the check below sees only what this drag leaves.
    Ide.getStatusBar().setText("");
    // Drawn from the second class back to the first, the reverse of the generalization above.
    drag(editor, MMClassifierGeneralization.TYPE$, 340, 60, 60, 60);
    assertTrue(answers.finish());
    assertEquals("Circular generalization/realization detected", said[0]);
    assertEquals("no error after the message", "", Ide.getStatusBar().getText());
    // The refused edge must leave no open transaction in the cache.
    assertFalse(IDEModelerProjectContext.getContextFor(project).getCache().hasTransaction());
    assertEquals(4, diagram.getShapeSet().size(DiagramEdge.class));

    BaseDiagram again = (BaseDiagram)((AppContext)saveAndReopen(editor)).getCurrentDiagram();
    assertEquals(1, again.getShapeSet().size(TMAssociation.class));
    TMExtends generalization = (TMExtends)again.getShapeSet().shapes(TMExtends.class).next();
    // The source stays left of the destination, so the direction survives saving.
    assertTrue(generalization.getSrcNode().getExtent(new Rectangle2D.Float()).x < generalization.getDstNode().getExtent(new Rectangle2D.Float()).x);
    assertNotNull("the generalization keeps its arrowhead", generalization.getPathRef().getLastGlyph());
    DataElement sub = element(again, generalization.getSrcNode());
    DataElement sup = element(again, generalization.getDstNode());
    // The subtype reference holds the source class's ID and the supertype reference holds the
    // destination's.
    assertEquals(sub.getId(), element(again, generalization).getProperty(MMClassifierGeneralization.SUBTYPE_REFERENCE));
    assertEquals(sup.getId(), element(again, generalization).getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE));
    assertEquals(1, again.getShapeSet().size(TMDepends.class));
    assertEquals(1, again.getShapeSet().size(TMImplements.class));
  }

  /** Job: a class takes any number of associations from the palette, both ways and to the same class twice, and more after a new session. */
  @Test
  public void aClassTakesManyAssociationsFromThePalette() throws Exception
  {
    Project project = new Project(URLFactory.newFileURL(new File(Files.createTempDirectory("cde").toFile(), "App.jpr")));
    Editor editor = threeShapes(openNewDiagram(project, "shop/Stock.oxd_ana"), MMUMLClass.TYPE$);
    DialogAnswers answers = new DialogAnswers();
    // Two associations of the same kind in opposite directions, a plain one between the same
    // classes, and one down to the third class.
    drag(editor, "Association$RAss1M", 60, 40, 340, 40);
    drag(editor, MMAssociation.TYPE$, 60, 60, 340, 60);
    drag(editor, "Association$RAss1M", 340, 50, 60, 50);
    drag(editor, "Association$RAss1MS", 60, 70, 60, 270);
    assertTrue("no error dialog", answers.finish());
    BaseDiagram diagram = (BaseDiagram)((AppContext)editor).getCurrentDiagram();
    assertEquals(4, diagram.getShapeSet().size(TMAssociation.class));

    Editor reopened = saveAndReopen(editor);
    BaseDiagram again = (BaseDiagram)((AppContext)reopened).getCurrentDiagram();
    assertEquals(4, again.getShapeSet().size(TMAssociation.class));
    answers = new DialogAnswers();
    // The new edge is counted on the diagram of the reopened editor.
    drag(reopened, "Association$RAss1M", 80, 70, 80, 270);
    assertTrue("no error dialog after a new session", answers.finish());
    assertEquals(5, again.getShapeSet().size(TMAssociation.class));
  }

  /** Job: an association's end names typed in its Properties (Association Ends tab) are drawn when OK is pressed. */
  @Test
  public void associationEndNamesDrawnOnOK() throws Exception
  {
    IdeAction.get(BaseDiagramView.CMD_EDIT_CONTENTS, "Properties...");
    Project project = new Project(URLFactory.newFileURL(new File(Files.createTempDirectory("cde").toFile(), "App.jpr")));
    Editor editor = openNewDiagram(project, "shop/Orders.oxd_ana");
    drag(editor, MMUMLClass.TYPE$, 20, 20, 120, 80);
    drag(editor, MMUMLClass.TYPE$, 300, 20, 400, 80);
    drag(editor, MMAssociation.TYPE$, 60, 40, 340, 40);
    TMAssociation edge = (TMAssociation)((AppContext)editor).getCurrentDiagram().getShapeSet().shapes(TMAssociation.class).next();
    // The answerer opens the Association Ends tab and types a name into the first column of each
    // row; stopCellEditing commits each edit before OK.
    DialogAnswers answers = new DialogAnswers(d -> {
      DialogAnswers.find(d, JTabbedPane.class, null).setSelectedIndex(1);
      JTable ends = DialogAnswers.find(d, JTable.class, null);
      for (int row = 0; row < 2; row++)
      {
        ends.setRowSelectionInterval(row, row);
        ends.editCellAt(row, 0);
        ((JTextComponent)ends.getEditorComponent()).setText(row == 0 ? "owner" : "items");
        ends.getCellEditor().stopCellEditing();
      }
      return "OK";
    });
    Rectangle2D.Float at = edge.getExtent(new Rectangle2D.Float());
    // A double click at the edge's center opens its Properties.
    InPlaceEditTest.click(((AppContext)editor).getCurrentView(), (float)at.getCenterX(), (float)at.getCenterY(), 2);
    assertTrue(answers.finish());
    // The source end name shows in srcWithershins and the destination end name in dstWithershins.
    assertEquals("owner", ((TextShape)edge.getShape("srcWithershins")).getText());
    assertEquals("items", ((TextShape)edge.getShape("dstWithershins")).getText());
  }

  /**
   * Job: after Save All and a new start, File > New makes a class diagram in the package of a saved
   * one: the diagram gets its model element in that package (no second package of the name).
   */
  @Test
  public void newDiagramInASavedPackageAfterANewStart() throws Exception
  {
    Project project = new Project(URLFactory.newFileURL(new File(Files.createTempDirectory("cdp").toFile(), "App.jpr")));
    Editor editor = openNewDiagram(project, "shop/Orders.oxd_ana");
    drag(editor, MMUMLClass.TYPE$, 20, 20, 120, 80);
    // Saved and closed, and its context unloaded, so the second diagram is made against the
    // package read from disk.
    ActivityDiagramTest.saveAll();
    EditorManager.getEditorManager().closeEditor(editor);
    IDEModelerProjectContext.unloadContextFor(project);
    new ModelersServices().getPersistenceProvider(); // a new start indexes the saved files afresh
    BaseDiagram other = (BaseDiagram)((AppContext)openNewDiagram(project, "shop/Stock.oxd_ana")).getCurrentDiagram();
    assertNotNull(other.getDiagramObject());
    int shops = 0;
    // Counts packages named shop; more than one would mean the new diagram made its own package.
    for (Object p : IDEModelerProjectContext.getContextFor(project).getCache().getDataElementsByType(MMUMLPackage.TYPE$))
      if ("shop".equals(((DataElement)p).getProperty(MMModelElement.NAME)))
        shops++;
    assertEquals(1, shops);
  }
}
