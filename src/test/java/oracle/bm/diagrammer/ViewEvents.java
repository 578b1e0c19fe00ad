package oracle.bm.diagrammer;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteItemImpl;
import oracle.ideimpl.palette.model.Item;

/** What the user does on a diagram's view: picks a palette item, clicks and drags with the mouse. */
public class ViewEvents
{
  public static void palette(String diagramType, String shapeType)
  {
    Item item = new Item();
    item.setType(diagramType);
    item.setInfo(shapeType);
    PaletteController.getInstance().setSelectedItem(new PaletteItemImpl(item));
  }

  /** A mouse event on the drawing panel, handled on the event thread as the user's are. */
  public static void mouse(BaseDiagramView view, int id, double x, double y)
  {
    try
    {
      SwingUtilities.invokeAndWait(() -> view.processPanelMouseEvent(new MouseEvent(
        view.getDrawingPanel(), id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, (int)x, (int)y, 1,
        false, MouseEvent.BUTTON1)));
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  public static void click(BaseDiagramView view, double x, double y)
  {
    mouse(view, MouseEvent.MOUSE_PRESSED, x, y);
    mouse(view, MouseEvent.MOUSE_RELEASED, x, y);
  }

  public static void drag(BaseDiagramView view, double x1, double y1, double x2, double y2)
  {
    mouse(view, MouseEvent.MOUSE_PRESSED, x1, y1);
    mouse(view, MouseEvent.MOUSE_DRAGGED, x2, y2);
    mouse(view, MouseEvent.MOUSE_RELEASED, x2, y2);
  }
}
