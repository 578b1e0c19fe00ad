package oracle.bm.activitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.awt.event.MouseEvent;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;

import org.junit.Test;

/**
 * Job: select an activity and Model > Drill Down: the activity's own diagram opens, showing that
 * activity; Model > Drill Up from it: the first diagram is shown again, its activity named as
 * before, and drilling down again opens the same diagram. (Drill down used to fail silently: it
 * cast the whole selection to an activity; the menu's action then reached the framework's drill
 * down, which expanded the activity's shape and lost its name.)
 */
public class DrillDownTest
{
  @Test
  public void drillDownIntoAnActivityAndBack() throws Exception
  {
    AMDiagramView view = ActivityDiagramTest.openNewDiagram("flow/Orders.oxd_oam");
    AMDiagram orders = (AMDiagram)view.getDoc();
    Ide.setActiveProject(((AMAppContext)orders.getApplicationContext()).getContext().getProject());
    ActivityDiagramTest.palette(MMActivity.TYPE$);
    ActivityDiagramTest.drag(view, 20, 60, 130, 100);
    AMActivityNode ship = (AMActivityNode)ActivityDiagramTest.shapes(orders, AMActivityNode.class).get(0);
    DataElement activity = ActivityDiagramTest.element(ship);
    view.clearSelection();
    view.addToSelection(ship);

    DiagramConstants.ACT_DRILL_DOWN_DIAGRAM.actionPerformed(null);
    AMDiagram sub = (AMDiagram)((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentDiagram();
    assertNotSame(orders, sub);
    assertEquals("Activity Diagram " + activity.getProperty(MMModelElement.NAME), sub.getDiagramObject().getProperty(MMModelElement.NAME));
    assertEquals(activity.getId(), sub.getParentActivity().getReferenceID());
    assertEquals(sub.getDiagramObject().getId(), activity.getProperty(MMActivity.DIAGRAM_REFERENCE));

    DiagramConstants.ACT_DRILL_UP_DIAGRAM.actionPerformed(null);
    assertSame(orders, ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentDiagram());
    assertEquals(activity.getProperty(MMModelElement.NAME), ship.getName());
    DiagramConstants.ACT_DRILL_DOWN_DIAGRAM.actionPerformed(null);
    assertSame(sub, ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentDiagram());
  }
}
