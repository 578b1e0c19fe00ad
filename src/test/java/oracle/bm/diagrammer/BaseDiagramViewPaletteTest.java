/*
 * Registers diagram type "paletteTest", whose component knows a "DiagramNote" shape, and selects a
 * palette item with that type and info. The view is then sized, laid out and scrolled to (20, 30)
 * before press, drag and release are sent to its drawing panel. After the note is created, the
 * event queue is drained twice and the view position is read back.
 */
package oracle.bm.diagrammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RDefaultDiagramComponent;
import oracle.bm.diagrammer.registry.impl.RUMLNote;
import oracle.bm.diagrammer.shape.impl.UMLNoteShape;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteItemImpl;
import oracle.ideimpl.palette.model.Item;

import org.junit.Test;

/**
 * Job: pick a note on the palette, drag a rectangle on the diagram; a note of that size is
 * created there, selected, and the palette is back to selection; the view, scrolled a little, stays
 * where it was, as the note is in sight.
 */
public class BaseDiagramViewPaletteTest
{
  @Test
  public void paletteItemCreatesANodeWhereDragged() throws Exception
  {
    // The palette item's type and info below name this diagram type and this shape.
    DiagramRoot.registerDiagram("paletteTest", new RDefaultDiagramComponent()
      {
        protected void registerElements()
        {
          registerShape("DiagramNote", new RUMLNote());
        }
      });
    BaseDiagram diagram = new BaseDiagram(null, "paletteTest", "Test");
    BaseDiagramView view = new BaseDiagramView(diagram);
    Item item = new Item();
    item.setType("paletteTest");
    item.setInfo("DiagramNote");
    PaletteController.getInstance().setSelectedItem(new PaletteItemImpl(item));
    // The view and its scroll pane are sized and laid out before the viewport's position is set.
    view.setSize(400, 300);
    view.doLayout();
    ((JScrollPane)view.getComponent(0)).doLayout();
    JViewport viewport = ((JScrollPane)view.getComponent(0)).getViewport();
    viewport.setViewPosition(new Point(20, 30));

    // Press at (50, 60) and release at (150, 120) span 100 by 60; the note's expected extent uses
    // the same numbers, (50, 60, 100, 60).
    mouse(view, MouseEvent.MOUSE_PRESSED, 50, 60);
    mouse(view, MouseEvent.MOUSE_DRAGGED, 150, 120);
    mouse(view, MouseEvent.MOUSE_RELEASED, 150, 120);

    assertEquals(1, diagram.getContents().size());
    DiagramElement note = diagram.getContents().getLastElement();
    assertTrue(note instanceof UMLNoteShape);
    assertEquals(new Rectangle2D.Float(50, 60, 100, 60), note.getExtent(new Rectangle2D.Float()));
    assertTrue(view.isSelected(note));
    // After creating the note, the palette has no item selected.
    assertNull(PaletteController.getInstance().getSelectedItem());
    // Two waits let tasks queued during creation, and any tasks those tasks queue, run before the
    // view position is read.
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("a new shape in sight leaves the view where it was", new Point(20, 30), viewport.getViewPosition());
  }

  private static void mouse(BaseDiagramView view, int id, float x, float y)
  {
    // Each event is a single left-button event with button 1 held, stamped with the current time
    // and sent to the drawing panel; the coordinates are truncated to int.
    view.processPanelMouseEvent(new MouseEvent(view.getDrawingPanel(), id, System.currentTimeMillis(),
                                               InputEvent.BUTTON1_DOWN_MASK, (int)x, (int)y, 1, false,
                                               MouseEvent.BUTTON1));
  }
}
