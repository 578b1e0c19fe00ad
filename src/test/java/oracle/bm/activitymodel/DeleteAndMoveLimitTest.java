/*
 * Opens a new activity diagram with swimlanes shown at scale 2 and places two activities. It drags
 * the first far upward and checks that it stops two units below the diagram's top. It then removes
 * the first activity and deletes the second. Resolving the model element tells the two outcomes
 * apart: it still resolves after Remove but not after Delete.
 */
package oracle.bm.activitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.uml.metamodel.MMActivity;

import org.junit.Test;

/**
 * Jobs: with the swimlanes showing an activity dragged above the diagram's top stays just below it
 * (at 200% zoom);
 * Remove takes an activity off the diagram and leaves it in the model, Delete deletes it from the
 * model as well.
 */
public class DeleteAndMoveLimitTest
{
  /**
   * Any exception from resolving becomes null, so an element gone from the model yields null
   * instead of failing the test.
   */
  private static Object resolved(DiagramElement shape)
  {
    try
    {
      return ActivityDiagramTest.element(shape);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  @Test
  public void moveLimitRemoveAndDelete() throws Exception
  {
    AMDiagramView view = ActivityDiagramTest.openNewDiagram("flow/Limits.oxd_oam");
    AMDiagram diagram = (AMDiagram)view.getDoc();
    diagram.setShowSwimlanes(true);
    // At scale 2, mouse coordinates are twice the model coordinates, which is why the press point
    // below is the shape's centre doubled.
    view.setScale(2f);
    ActivityDiagramTest.palette(MMActivity.TYPE$);
    ActivityDiagramTest.drag(view, 20, 160, 130, 200);
    ActivityDiagramTest.palette(MMActivity.TYPE$);
    ActivityDiagramTest.drag(view, 220, 160, 330, 200);
    AMActivityNode a = (AMActivityNode)ActivityDiagramTest.shapes(diagram, AMActivityNode.class).get(0);
    AMActivityNode b = (AMActivityNode)ActivityDiagramTest.shapes(diagram, AMActivityNode.class).get(1);
    view.clearSelection();
    Rectangle2D.Float r = a.getExtent(new Rectangle2D.Float());
    // For example, an extent centred at (75, 90) is pressed at (150, 180) and released at (150,
    // -220), well above the top.
    float x = 2 * (float)r.getCenterX(), y = 2 * (float)r.getCenterY();
    ActivityDiagramTest.drag(view, x, y, x, y - 400);
    // The expected y is the diagram size's y plus 2, within a tolerance of 0.01.
    assertEquals("kept below the top", diagram.getDiagramSize().y + 2f, a.getExtent(new Rectangle2D.Float()).y, 0.01f);

    view.clearSelection();
    view.addToSelection(a);
    view.doCommand(BaseDiagramView.CMD_REMOVE);
    assertFalse(diagram.contains(a));
    // Remove takes the shape off the diagram while its element still resolves through the
    // application context.
    assertNotNull("Remove leaves the activity in the model", resolved(a));

    view.clearSelection();
    view.addToSelection(b);
    Object element = resolved(b);
    assertNotNull(element);
    LaneCommandsTest.answerYes();  // it asks first
    view.doCommand(BaseDiagramView.CMD_DELETE);
    assertFalse(diagram.contains(b));
    assertNull("Delete deletes the activity from the model", resolved(b));
  }
}
