package oracle.bm.diagrammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.shape.BaseDiagramNode;

import org.junit.Test;

/**
 * Job: open a view on a diagram holding one node, press on the node to select it, drag it and
 * release; the node has moved by the drag (in logical points, here at 200% zoom).
 */
public class BaseDiagramViewMoveTest
{
  @Test
  public void pressSelectsAndDragMovesANode()
  {
    BaseDiagram diagram = new BaseDiagram(null, "test", "Test");
    BaseDiagramNode node = new BaseDiagramNode(ElementReference.createElementReference("n1", "test"));
    node.setExtent(new Rectangle2D.Float(100, 100, 80, 40));
    diagram.addShape(node);
    BaseDiagramView view = new BaseDiagramView(diagram);
    view.setScale(2f);

    Point2D.Float p = new Point2D.Float(140, 120);
    view.getTransform().LPtoDP(p);
    mouse(view, MouseEvent.MOUSE_PRESSED, p.x, p.y);
    assertTrue(view.isSelected(node));

    mouse(view, MouseEvent.MOUSE_DRAGGED, p.x + 20, p.y + 10);
    mouse(view, MouseEvent.MOUSE_RELEASED, p.x + 40, p.y + 20);

    Rectangle2D.Float extent = node.getExtent(new Rectangle2D.Float());
    assertEquals(120f, extent.x, 0.01f);
    assertEquals(110f, extent.y, 0.01f);
    assertTrue(diagram.isModified());
  }

  private static void mouse(BaseDiagramView view, int id, float x, float y)
  {
    view.processPanelMouseEvent(new MouseEvent(view.getDrawingPanel(), id, System.currentTimeMillis(),
                                               InputEvent.BUTTON1_DOWN_MASK, (int)x, (int)y, 1, false,
                                               MouseEvent.BUTTON1));
  }
}
