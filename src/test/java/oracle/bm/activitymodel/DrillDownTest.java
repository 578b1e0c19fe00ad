package oracle.bm.activitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.acmodel.ShapeContextMenuTest;
import oracle.bm.common.BaseDiagram;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;

import org.junit.Test;

/**
 * Job: on a diagram with a start state, Drill Down from an activity's context menu: the activity's
 * own diagram opens, showing that activity; Model > Drill Up from it: the first diagram is shown
 * again, its activity named as before, and Model > Drill Down opens the same diagram again. After
 * Save All and a new start, the diagram drills down and up as before. (Drill down used to fail
 * silently: it cast the whole selection to an activity; the menu's action then reached the
 * framework's drill down, which expanded the activity's shape and lost its name.)
 */
public class DrillDownTest
{
  @Test
  public void drillDownIntoAnActivityAndBack() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { IdeMainWindow w = new IdeMainWindow(); w.pack(); w.setVisible(true); });
    AMDiagramView view = ActivityDiagramTest.openNewDiagram("flow/Orders.oxd_oam");
    AMDiagram orders = (AMDiagram)view.getDoc();
    Ide.setActiveProject(((AMAppContext)orders.getApplicationContext()).getContext().getProject());
    LaneCommandsTest.click(view, MMPseudostate.TYPE$, 300, 30);
    ActivityDiagramTest.palette(MMActivity.TYPE$);
    ActivityDiagramTest.drag(view, 20, 60, 130, 100);
    AMActivityNode ship = (AMActivityNode)ActivityDiagramTest.shapes(orders, AMActivityNode.class).get(0);
    DataElement activity = ActivityDiagramTest.element(ship);

    Component panel = view.getDrawingPanel();
    SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                       InputEvent.BUTTON3_DOWN_MASK, 25, 95, 1, true, MouseEvent.BUTTON3)));
    SwingUtilities.invokeAndWait(() -> { });
    LaneCommandsTest.find((JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0], "Drill Down").doClick();
    AMDiagram sub = (AMDiagram)current();
    assertNotSame(orders, sub);
    assertEquals("Activity Diagram " + activity.getProperty(MMModelElement.NAME), sub.getDiagramObject().getProperty(MMModelElement.NAME));
    assertEquals(activity.getId(), sub.getParentActivity().getReferenceID());
    assertEquals(sub.getDiagramObject().getId(), activity.getProperty(MMActivity.DIAGRAM_REFERENCE));

    DiagramConstants.ACT_DRILL_UP_DIAGRAM.actionPerformed(null);
    assertSame(orders, current());
    assertEquals(activity.getProperty(MMModelElement.NAME), ship.getName());
    DiagramConstants.ACT_DRILL_DOWN_DIAGRAM.actionPerformed(null);
    assertSame(sub, current());

    AppContext again = ActivityDiagramTest.reopenAfterNewStart((Editor)orders.getApplicationContext());
    ((AMDiagramView)again.getCurrentView()).addToSelection((AMActivityNode)ActivityDiagramTest
      .shapes((AMDiagram)again.getCurrentDiagram(), AMActivityNode.class).get(0));
    DiagramConstants.ACT_DRILL_DOWN_DIAGRAM.actionPerformed(null);
    assertEquals(sub.getDiagramObject().getId(), current().getDiagramObject().getId());
    DiagramConstants.ACT_DRILL_UP_DIAGRAM.actionPerformed(null);
    assertEquals(orders.getDiagramObject().getId(), current().getDiagramObject().getId());
  }

  public static BaseDiagram current()
  {
    return (BaseDiagram)((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentDiagram();
  }

  /**
   * Job: an activity's Navigate submenu on an activity diagram, from its context menu, gives the
   * titles and texts the other diagrams give ("Components", then the activity's name), and after
   * Save All and a new start too.
   */
  @Test
  public void navigateSubmenusHaveTheirTexts() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { IdeMainWindow w = new IdeMainWindow(); w.pack(); w.setVisible(true); });
    AMDiagramView view = ActivityDiagramTest.openNewDiagram("flow/Orders.oxd_oam");
    ActivityDiagramTest.palette(MMActivity.TYPE$);
    ActivityDiagramTest.drag(view, 20, 60, 130, 100);
    for (int session = 0; session < 2; session++)
    {
      Component panel = view.getDrawingPanel();
      SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                         InputEvent.BUTTON3_DOWN_MASK, 25, 95, 1, true, MouseEvent.BUTTON3)));
      SwingUtilities.invokeAndWait(() -> { });
      JMenu navigate = (JMenu)LaneCommandsTest.find((JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0], "Navigate");
      JMenu components = (JMenu)LaneCommandsTest.find(navigate.getPopupMenu(), "Components");
      assertNotNull(LaneCommandsTest.find(components.getPopupMenu(), "Activity1"));
      MenuSelectionManager.defaultManager().clearSelectedPath();
      if (session == 0)
        view = (AMDiagramView)ActivityDiagramTest.reopenAfterNewStart((Editor)view.getDoc().getApplicationContext()).getCurrentView();
    }
  }

  /**
   * Job: the context menu of the transition from the start state names the nameless state in its
   * Navigate submenu as "<No Name>" (the label kept its placeholder).
   */
  @Test
  public void aNamelessSourceIsNavigatedToAsNoName() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { IdeMainWindow w = new IdeMainWindow(); w.pack(); w.setVisible(true); });
    AMDiagramView view = ActivityDiagramTest.openNewDiagram("flow/Orders.oxd_oam");
    LaneCommandsTest.click(view, MMPseudostate.TYPE$, 75, 20);
    ActivityDiagramTest.palette(MMActivity.TYPE$);
    ActivityDiagramTest.drag(view, 20, 160, 130, 200);
    ActivityDiagramTest.palette(MMTransition.TYPE$);
    ActivityDiagramTest.drag(view, 85, 30, 75, 180);
    Rectangle2D.Float flow = ((DiagramEdge)ActivityDiagramTest.shapes((AMDiagram)view.getDoc(), DiagramEdge.class).get(0)).getExtent(null);
    JMenu navigate = (JMenu)LaneCommandsTest.find(ShapeContextMenuTest.rightClick((Editor)view.getDoc().getApplicationContext(),
      (int)flow.getCenterX(), (int)flow.getCenterY()), "Navigate");
    assertNotNull(LaneCommandsTest.find(navigate.getPopupMenu(), "Source Shape : <No Name>"));
  }
}
