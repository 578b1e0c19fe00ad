package oracle.bm.acmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.activitymodel.DrillDownTest;
import oracle.bm.activitymodel.LaneCommandsTest;
import oracle.bm.common.BaseDiagram;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.typemodel.shape.TMContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.Editor;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteImpl;

import org.junit.Test;

/**
 * Job: on a new class diagram, a UML package from the palette; Drill Down from its context menu
 * opens the package's own class diagram, where a data type from its type's palette page is placed;
 * Model > Drill Up shows the first diagram again, the package still named; Model > Drill Down opens
 * the same diagram again. After Save All and a new start, the package drills down and up as before,
 * its diagram showing the data type. (Drill down used to only expand the shape, which lost its name
 * and size; the page of the package diagram's type had no items.)
 */
public class PackageDrillTest
{
  @Test
  public void drillDownIntoAPackageAndBack() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { IdeMainWindow w = new IdeMainWindow(); w.pack(); w.setVisible(true); });
    Project project = new Project(URLFactory.newFileURL(new File(Files.createTempDirectory("pdd").toFile(), "App.jpr")));
    Ide.setActiveProject(project);
    Editor editor = ClassDiagramEdgesTest.openNewDiagram(project, "shop/Orders.oxd_ana");
    ClassDiagramEdgesTest.drag(editor, MMUMLPackage.TYPE$, 20, 20, 140, 100);
    BaseDiagram orders = DrillDownTest.current();
    DiagramElement shape = (DiagramElement)orders.getShapeSet().shapes(TMContainer.class).next();
    DataElement pkgElement = ClassDiagramEdgesTest.element(orders, shape);

    Component panel = ((AppContext)editor).getCurrentView().getDrawingPanel();
    SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                       InputEvent.BUTTON3_DOWN_MASK, 60, 60, 1, true, MouseEvent.BUTTON3)));
    SwingUtilities.invokeAndWait(() -> { });
    LaneCommandsTest.find((JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0], "Drill Down").doClick();
    BaseDiagram pkg = DrillDownTest.current();
    assertEquals("Class Diagram umlpackage1", pkg.getDiagramObject().getProperty(MMModelElement.NAME));
    assertEquals(pkgElement.getId(), pkg.getDiagramObject().getProperty(MMModelElement.NAMESPACE_REFERENCE));
    PaletteController.getInstance().setSelectedItem(PaletteImpl.getInstance().getItems("Java").stream()
      .filter(i -> "Data Type".equals(i.getShortLabel())).findFirst().get());
    Component inside = ((AppContext)pkg.getApplicationContext()).getCurrentView().getDrawingPanel();
    ClassDiagramEdgesTest.mouse(inside, MouseEvent.MOUSE_PRESSED, 100, 100);
    ClassDiagramEdgesTest.mouse(inside, MouseEvent.MOUSE_RELEASED, 100, 100);
    assertEquals(1, pkg.getShapeSet().size(DiagramNode.class));

    DiagramConstants.ACT_DRILL_UP_DIAGRAM.actionPerformed(null);
    assertSame(orders, DrillDownTest.current());
    assertEquals("umlpackage1", shape.getName());
    DiagramConstants.ACT_DRILL_DOWN_DIAGRAM.actionPerformed(null);
    assertSame(pkg, DrillDownTest.current());

    AppContext again = ActivityDiagramTest.reopenAfterNewStart((Editor)orders.getApplicationContext());
    again.getCurrentView().addToSelection((DiagramElement)again.getCurrentDiagram().getShapeSet().shapes(TMContainer.class).next());
    DiagramConstants.ACT_DRILL_DOWN_DIAGRAM.actionPerformed(null);
    assertEquals(pkg.getDiagramObject().getId(), DrillDownTest.current().getDiagramObject().getId());
    assertEquals(1, DrillDownTest.current().getShapeSet().size(DiagramNode.class));
    DiagramConstants.ACT_DRILL_UP_DIAGRAM.actionPerformed(null);
    assertEquals(orders.getDiagramObject().getId(), DrillDownTest.current().getDiagramObject().getId());
  }
}
