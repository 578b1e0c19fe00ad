package oracle.bm.activitymodel;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.List;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMPartition;

import org.junit.Test;

/**
 * Job: with two swimlanes side by side, an activity dragged out in the second lane belongs to the
 * second lane. (The lane under the press used to be looked for at (y, y), here in the first lane.)
 */
public class SwimlaneHitTest
{
  @Test
  public void anActivityGoesIntoTheLaneUnderThePress() throws Exception
  {
    AMDiagramView view = ActivityDiagramTest.openNewDiagram("flow/Lanes.oxd_oam");
    AMDiagram diagram = (AMDiagram)view.getDoc();
    diagram.setShowSwimlanes(true);
    for (int i = 0; i < 2; i++)
    {
      ActivityDiagramTest.palette(MMPartition.TYPE$);
      ActivityDiagramTest.mouse(view, MouseEvent.MOUSE_PRESSED, 400, 100);
      ActivityDiagramTest.mouse(view, MouseEvent.MOUSE_RELEASED, 400, 100);
    }
    List lanes = ActivityDiagramTest.shapes(diagram, AMPartition.class);
    assertEquals(2, lanes.size());
    AMPartition second = (AMPartition)lanes.get(0);
    assertEquals(150f, second.getExtent(new Rectangle2D.Float()).x, 0f);

    ActivityDiagramTest.palette(MMActivity.TYPE$);
    ActivityDiagramTest.drag(view, 200, 60, 280, 100);
    AMActivityNode activity = (AMActivityNode)ActivityDiagramTest.shapes(diagram, AMActivityNode.class).get(0);
    assertEquals(second, activity.getSwimlaneNode());
  }
}
