package oracle.bm.activitymodel;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMDottedEdge;
import oracle.bm.activitymodel.shape.AMUMLNoteShape;
import oracle.bm.uml.metamodel.MMActivity;

import org.junit.Test;

/**
 * Job: a note from the palette on an activity diagram is the diagram's own note, and its
 * connector to an activity the diagram's dotted edge. (The core component's note and connector
 * were found first, so these were never used.)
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
    ActivityDiagramTest.mouse(view, java.awt.event.MouseEvent.MOUSE_PRESSED, (float)note.getCenterX(), (float)note.getCenterY());
    System.err.println("TOP " + view.getStack().peek() + " status " );
    ActivityDiagramTest.mouse(view, java.awt.event.MouseEvent.MOUSE_RELEASED, (float)activity.getCenterX(), (float)activity.getCenterY());
    System.err.println("TOP2 " + view.getStack().peek());
    if (false) ActivityDiagramTest.drag(view, (float)note.getCenterX(), (float)note.getCenterY(), (float)activity.getCenterX(), (float)activity.getCenterY());
    oracle.bm.diagrammer.registry.RBaseCompoundEdge c = (oracle.bm.diagrammer.registry.RBaseCompoundEdge)diagram.getRegisteredShape("RAttach");
    Object n = ActivityDiagramTest.shapes(diagram, AMUMLNoteShape.class).get(0), a = ActivityDiagramTest.shapes(diagram, AMActivityNode.class).get(0);
    System.err.println("DBG " + c.getVariant("DiagramNoteConnector") + " src " + c.isValidSource((oracle.bm.diagrammer.shape.EdgeTargetElement)n) + " conn " + c.isValidConnection((oracle.bm.diagrammer.shape.EdgeTargetElement)n, (oracle.bm.diagrammer.shape.EdgeTargetElement)a) + " " + view.getStack().peek());
    try { oracle.bm.diagrammer.shape.DiagramEdge ed = c.createEdge(null, true, diagram, (oracle.bm.diagrammer.shape.EdgeTargetElement)n, (oracle.bm.diagrammer.shape.EdgeTargetElement)a); System.err.println("EDGE " + ed + " parent " + ed.getParentDiagramElement()); diagram.addShape(ed); System.err.println("ADDED " + diagram.contains(ed) + " " + diagram.getContents().size()); }  catch (Throwable t) { t.printStackTrace(); }
    for (Rectangle2D.Float r : new Rectangle2D.Float[] { note, activity }) {
      oracle.bm.diagrammer.HitTest ht = diagram.getContents().hitTestDP(view.getTransform(), new Rectangle2D.Float((float)r.getCenterX(), (float)r.getCenterY(), 1, 1), null, null, null, false);
      System.err.println("HIT " + (ht == null ? null : ht.getElement() + " how " + ht.getHowHit()));
    }
    for (java.util.Iterator it = diagram.getContents().shapes(); it.hasNext();) System.err.println("SHAPE " + it.next());
    assertEquals(1, ActivityDiagramTest.shapes(diagram, AMDottedEdge.class).size());
  }
}
