package oracle.bm.acmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.nio.file.Files;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.activitymodel.DrillDownTest;
import oracle.bm.activitymodel.LaneCommandsTest;
import oracle.bm.common.BaseDiagram;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.typemodel.shape.TMContainer;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.palette.PaletteManager;
import oracle.ideimpl.DialogAnswers;
import oracle.ideimpl.Main;
import oracle.ideimpl.ProjectTreeTest;
import oracle.ideimpl.palette.PaletteItemImpl;

import org.junit.Test;

/**
 * Job: package sales's class diagram has a class; sales is added to another class diagram by
 * Model > Add to Diagram; Drill Down from its context menu shows the class on the package's
 * diagram, where the palette shows its type's page and a class, an interface and a package are
 * placed from it; all four there after Save All and a new start, and Drill Up returns to the
 * diagram drilled from, the palette to its page.
 */
public class PackageDiagramTest
{
  @Test
  public void aPackagesDiagramShowsItsClassesAndTakesNewOnes() throws Exception
  {
    Main.main(new String[] { Files.createTempDirectory("pkd").toFile().getPath() });
    Project project = Ide.getActiveProject();
    ClassDiagramEdgesTest.drag(ClassDiagramEdgesTest.openNewDiagram(project, "shop/sales/Sales.oxd_ana"), MMUMLClass.TYPE$, 20, 20, 120, 80);
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().openDefaultEditorInFrame(URLFactory.newURL(
      IDEModelerProjectContext.getContextFor(project).getDefaultLocation(), "shop/Orders.oxd_ana")));
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    assertEquals("Class", pageInFront());
    ProjectTreeTest.addToDiagram("sales");
    BaseDiagram orders = DrillDownTest.current();
    Rectangle2D sales = ((DiagramNode)orders.getShapeSet().shapes(TMContainer.class).next()).getExtent(new Rectangle2D.Float());
    LaneCommandsTest.find(ShapeContextMenuTest.rightClick(editor, (int)sales.getCenterX(), (int)sales.getCenterY()), "Drill Down").doClick();
    BaseDiagram pkg = DrillDownTest.current();
    assertEquals(1, pkg.getShapeSet().size(DiagramNode.class));
    Component panel = ((AppContext)pkg.getApplicationContext()).getCurrentView().getDrawingPanel();
    // the palette follows to the page of the package's diagram type, where its items are picked
    assertEquals("Java", pageInFront());
    JTabbedPane pages = DialogAnswers.find((Container)PaletteManager.getPaletteManager().getGUI(), JTabbedPane.class, null);
    JList items = (JList)((JScrollPane)pages.getSelectedComponent()).getViewport().getView();
    int x = 40;
    for (String label : new String[] { "Class", "Interface", "UML Package" })
    {
      SwingUtilities.invokeAndWait(() -> { });  // the palette back to selection after the last shape, as the user sees it
      SwingUtilities.invokeAndWait(() -> {
        for (int i = 0; i < items.getModel().getSize(); i++)
          if (label.equals(((PaletteItemImpl)items.getModel().getElementAt(i)).getShortLabel()))
            items.setSelectedIndex(i);
      });
      ClassDiagramEdgesTest.mouse(panel, MouseEvent.MOUSE_PRESSED, x += 150, 300);
      ClassDiagramEdgesTest.mouse(panel, MouseEvent.MOUSE_RELEASED, x, 300);
    }
    assertEquals(4, pkg.getShapeSet().size(DiagramNode.class));

    AppContext again = ActivityDiagramTest.reopenAfterNewStart(editor);
    NodeFactory.uncache(pkg.getApplicationContext().getURL(pkg)); // the package's diagram is read again too
    again.getCurrentView().addToSelection((DiagramElement)again.getCurrentDiagram().getShapeSet().shapes(TMContainer.class).next());
    DiagramConstants.ACT_DRILL_DOWN_DIAGRAM.actionPerformed(null);
    assertEquals(pkg.getDiagramObject().getId(), DrillDownTest.current().getDiagramObject().getId());
    assertEquals(4, DrillDownTest.current().getShapeSet().size(DiagramNode.class));
    DiagramConstants.ACT_DRILL_UP_DIAGRAM.actionPerformed(null);
    assertEquals(orders.getDiagramObject().getId(), DrillDownTest.current().getDiagramObject().getId());
    assertEquals("Class", pageInFront());
  }

  /** The title of the palette's page in front, once the event thread has brought the current editor's there. */
  private static String pageInFront() throws Exception
  {
    JTabbedPane pages = DialogAnswers.find((Container)PaletteManager.getPaletteManager().getGUI(), JTabbedPane.class, null);
    String[] title = new String[1];
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> title[0] = pages.getTitleAt(pages.getSelectedIndex()));
    return title[0];
  }
}
