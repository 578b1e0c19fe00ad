/*
 * Makes one activity on a new diagram, copies and pastes it through the view's own commands, and
 * compares the elements behind the two activity shapes.
 */
package oracle.bm.activitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.List;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.uml.metamodel.MMActivity;

import org.junit.Test;

/**
 * Job: an activity copied and pasted on its diagram gives a second activity, a new element in
 * the diagram's activity.
 */
public class PasteTest
{
  @Test
  public void aCopiedActivityIsPastedAsANewOne() throws Exception
  {
    AMDiagramView view = ActivityDiagramTest.openNewDiagram("flow/Pasted.oxd_oam");
    AMDiagram diagram = (AMDiagram)view.getDoc();
    ActivityDiagramTest.palette(MMActivity.TYPE$);
    ActivityDiagramTest.drag(view, 20, 60, 130, 100);
    // Only the activity is selected, so the copy holds it alone.
    view.clearSelection();
    view.addToSelection((AMActivityNode)ActivityDiagramTest.shapes(diagram, AMActivityNode.class).get(0));
    view.doCommand(BaseDiagramView.CMD_COPY);
    view.doCommand(BaseDiagramView.CMD_PASTE);

    List activities = ActivityDiagramTest.shapes(diagram, AMActivityNode.class);
    assertEquals(2, activities.size());
    DataElement first = ActivityDiagramTest.element((AMActivityNode)activities.get(0));
    DataElement copy = ActivityDiagramTest.element((AMActivityNode)activities.get(1));
    // The pasted shape needs its own element, not a second view of the first one.
    assertNotEquals(first.getId(), copy.getId());
    // The copy's container is the diagram's parent activity, the same activity that holds the
    // first.
    assertEquals(diagram.getParentActivity().getReferenceID(), copy.getProperty(MMActivity.CONTAINER_REFERENCE));
  }
}
