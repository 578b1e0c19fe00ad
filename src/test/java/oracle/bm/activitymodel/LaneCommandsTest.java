/*
 * Drives an activity diagram through palette clicks and drags on its view, then checks the
 * diagram's shapes and the model elements behind them. Three helpers are shared with other tests:
 * click selects a palette entry and sends a press and release at one point, find walks a component
 * tree for a button by its text, and answerYes starts a background thread that clicks Yes on a
 * showing dialog. The test depends on its order: a lane attempt while lanes are hidden, two
 * start-state clicks, lanes shown, two lanes, an activity, its move, then removal with a
 * confirmation.
 */
package oracle.bm.activitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMPseudoStateNode;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMPseudostate;

import org.junit.Test;

/**
 * Jobs: a swimlane is made only while the swimlanes show, and a start state only while the
 * diagram's activity has none (their commands were never registered); an activity dragged into
 * another lane goes into that lane's partition; removing a lane asks, then takes its activities
 * with it.
 */
public class LaneCommandsTest
{
  /**
   * The palette entry must be chosen first, because the press and release go to whichever tool the
   * palette holds; with equal coordinates they form a click, not a drag.
   */
  static void click(AMDiagramView view, String type, float x, float y) throws Exception
  {
    ActivityDiagramTest.palette(type);
    ActivityDiagramTest.mouse(view, MouseEvent.MOUSE_PRESSED, x, y);
    ActivityDiagramTest.mouse(view, MouseEvent.MOUSE_RELEASED, x, y);
  }

  /** Answers Yes to the next question; the count goes up when it has. */
  public static AtomicInteger answerYes()
  {
    // The counter is shared between the polling thread and the caller. Polling runs every 100 ms
    // for at most 100 passes, about ten seconds, and stops after the first pass that finds a Yes
    // button; if no question appears, the count stays at zero.
    AtomicInteger asked = new AtomicInteger();
    Thread t = new Thread(() -> {
      for (int i = 0; i < 100 && asked.get() == 0; i++)
      {
        for (Window w : Window.getWindows())
        {
          // Windows not showing are skipped, so a hidden dialog is not answered; the label comes
          // from the look and feel's option pane key, so it matches the button's text.
          AbstractButton yes = w.isShowing() ? find(w, UIManager.getString("OptionPane.yesButtonText")) : null;
          if (yes != null)
          {
            // The count goes up before the click is queued, so the caller sees it once the
            // question returns.
            asked.incrementAndGet();
            synchronized (w.getTreeLock())
            {
              // the question's show() has posted its COMPONENT_SHOWN (which resets the answer): Yes comes after it
            }
            // The click is queued on the event thread, where the modal dialog's own event loop
            // runs it while the removing command waits.
            SwingUtilities.invokeLater(yes::doClick);
          }
        }
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
      }
    });
    // A daemon thread that is still polling does not keep the JVM alive.
    t.setDaemon(true);
    t.start();
    return asked;
  }

  /**
   * Depth-first search that returns the first match in component order, or null if there is none;
   * text must not be null, since equals is called on it.
   */
  public static AbstractButton find(Container c, String text)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof AbstractButton && text.equals(((AbstractButton)child).getText()))
        return (AbstractButton)child;
      AbstractButton b = child instanceof Container ? find((Container)child, text) : null;
      if (b != null)
        return b;
    }
    return null;
  }

  @Test
  public void lanesStartStateMoveAndRemove() throws Exception
  {
    AMDiagramView view = ActivityDiagramTest.openNewDiagram("flow/Steps.oxd_oam");
    AMDiagram diagram = (AMDiagram)view.getDoc();
    // Swimlanes are hidden at this point, so the assertion below expects this click to make no
    // lane.
    click(view, MMPartition.TYPE$, 400, 100);
    assertEquals("no lane while the swimlanes are hidden", 0, ActivityDiagramTest.shapes(diagram, AMPartition.class).size());
    click(view, MMPseudostate.TYPE$, 300, 300);
    // A second start-state click at another point; only one start state is expected to result.
    click(view, MMPseudostate.TYPE$, 300, 400);
    assertEquals("one start state", 1, ActivityDiagramTest.shapes(diagram, AMPseudoStateNode.class).size());

    // Run on the event thread and awaited, so the view shows lanes before the next clicks.
    SwingUtilities.invokeAndWait(() -> diagram.setShowSwimlanes(true));
    click(view, MMPartition.TYPE$, 400, 100);
    click(view, MMPartition.TYPE$, 400, 100);
    // Two clicks at the same point make two lanes; the shape list puts the one the test calls
    // second at index 0, and its extent starts at x 150.
    AMPartition second = (AMPartition)ActivityDiagramTest.shapes(diagram, AMPartition.class).get(0);
    assertEquals(150f, second.getExtent(new Rectangle2D.Float()).x, 0f);
    ActivityDiagramTest.palette(MMActivity.TYPE$);
    // The activity is dragged out between x 20 and 130, left of the second lane's edge at 150.
    ActivityDiagramTest.drag(view, 20, 60, 130, 100);
    AMActivityNode activity = (AMActivityNode)ActivityDiagramTest.shapes(diagram, AMActivityNode.class).get(0);
    SwingUtilities.invokeAndWait(view::clearSelection);
    Rectangle2D.Float r = activity.getExtent(new Rectangle2D.Float());
    // A move 150 to the right, the second lane's x offset, at the same height.
    ActivityDiagramTest.drag(view, (float)r.getCenterX(), (float)r.getCenterY(), (float)r.getCenterX() + 150, (float)r.getCenterY());
    assertEquals(second.getID(), ActivityDiagramTest.element(activity).getProperty(MMActivity.PARTITION_REFERENCE));

    // Started before the remove, so the thread is polling when the confirmation appears;
    // invokeAndWait then returns only after the question has been answered and the command has
    // run.
    AtomicInteger asked = answerYes();
    SwingUtilities.invokeAndWait(() -> {
      view.clearSelection();
      view.addToSelection(second);
      view.doCommand(BaseDiagramView.CMD_REMOVE);
    });
    assertEquals(1, asked.get());
    assertTrue(!diagram.contains(second) && !diagram.contains(activity));
  }
}
