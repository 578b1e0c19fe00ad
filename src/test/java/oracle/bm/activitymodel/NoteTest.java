package oracle.bm.activitymodel;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMDottedEdge;
import oracle.bm.activitymodel.shape.AMUMLNoteShape;
import oracle.bm.uml.metamodel.MMActivity;

import org.junit.Test;

/**
 * Job: a note from the palette on an activity diagram is the diagram's own note, and its
 * connector to an activity the diagram's dotted edge. (The core component's note and connector
 * were found first, so these were never used; the connector could not be drawn at all.)
 */
public class NoteTest
{
  @Test
  public void notesAndTheirConnectorsAreTheActivityDiagramsOwn() throws Exception
  {
    AMDiagramView view = ActivityDiagramTest.openNewDiagram("flow/Notes.oxd_oam");
    AMDiagram diagram = (AMDiagram)view.getDoc();
    ActivityDiagramTest.palette(MMActivity.TYPE$);
    ActivityDiagramTest.drag(view, 20, 60, 130, 100);
    LaneCommandsTest.click(view, "DiagramNote", 300, 300);
    assertEquals(1, ActivityDiagramTest.shapes(diagram, AMUMLNoteShape.class).size());
    Rectangle2D.Float note = ((AMUMLNoteShape)ActivityDiagramTest.shapes(diagram, AMUMLNoteShape.class).get(0)).getExtent(new Rectangle2D.Float());
    Rectangle2D.Float activity = ((AMActivityNode)ActivityDiagramTest.shapes(diagram, AMActivityNode.class).get(0)).getExtent(new Rectangle2D.Float());

    ActivityDiagramTest.palette("RAttach");
    ActivityDiagramTest.drag(view, (float)note.getCenterX(), (float)note.getCenterY(), (float)activity.getCenterX(), (float)activity.getCenterY());
    assertEquals(1, ActivityDiagramTest.shapes(diagram, AMDottedEdge.class).size());
  }
}
