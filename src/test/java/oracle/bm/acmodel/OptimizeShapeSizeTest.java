/*
 * Drives the IDE through its menus as a user would, then compares shape extents before and after
 * each Optimize Shape Size action. The test builds two classes, one drawn large by a drag and one
 * placed by a click and given a long attribute, and records their extents as a baseline. `extent`
 * reads a shape's bounds, and `pick` finds an action's item under a Model submenu on the event
 * thread and clicks it. Each action acts on whatever the preceding click left selected: a selected
 * shape limits it to that shape, and a click on empty canvas clears the selection so it covers
 * every class.
 */
package oracle.bm.acmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.EditJobsTest;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.jcm.JavaClassDiagramFixture;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ideimpl.Main;

import org.junit.Test;

/**
 * Job: Model > Optimize Shape Size on a class diagram: the width item on a class whose attribute
 * is wider than its box widens it only, Edit > Undo takes it back; the height item on a class drawn
 * large takes its height only; with nothing selected, the item for both sizes every class; kept
 * after Save All and a new start.
 */
public class OptimizeShapeSizeTest
{
  @Test
  public void selectedOrAllShapesTakeTheirDefaultSize() throws Exception
  {
    // The program starts on a new temporary folder, so no project from an earlier run is opened.
    Main.main(new String[] { Files.createTempDirectory("optimize").toFile().getPath() });
    IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).ensureModelerProjectSettings();
    Editor editor = VisualPropertiesTest.open("shop/Orders.oxd_ana");
    DiagramView view = ((AppContext)editor).getCurrentView();
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 300, 20, 480, 200);
    InPlaceEditTest.settle(view);
    JavaClassDiagramFixture.type(view, "Ledger", KeyEvent.VK_ENTER);
    // The last element is the shape just placed, so this read must come right after naming it,
    // before another shape is added.
    DiagramShape large = (DiagramShape)view.getDoc().getContents().getLastElement();
    InPlaceEditTest.palette("UMLClass");
    JavaClassDiagramFixture.click(view, new Point2D.Float(50, 50), 0, 1);
    InPlaceEditTest.settle(view);
    JavaClassDiagramFixture.type(view, "Invoice", KeyEvent.VK_ENTER);
    DiagramShape narrow = (DiagramShape)view.getDoc().getContents().getLastElement();
    JavaClassDiagramFixture.clickSlot(view, narrow, "attributesOfClass", 0);
    JavaClassDiagramFixture.type(view, "customerReferenceNumberForInvoices : String", KeyEvent.VK_ENTER);
    // A click on empty canvas ends the attribute edit and clears the selection, so the next click
    // selects only the narrow class.
    JavaClassDiagramFixture.click(view, new Point2D.Float(250, 350), 0, 1);
    JavaClassDiagramFixture.click(view, narrow.getPrimaryElement(), 0);
    // Baselines are taken with only the narrow class selected and before any size action runs.
    Rectangle2D.Float narrowDrawn = extent(narrow), largeDrawn = extent(large);

    pick(DiagramConstants.ACT_NODE_WIDTH_DEFAULT);
    assertTrue(extent(narrow) + " wider than " + narrowDrawn, extent(narrow).width > narrowDrawn.width);
    // A delta of 0 means the height must stay exactly as drawn.
    assertEquals(narrowDrawn.height, extent(narrow).height, 0f);
    assertEquals(largeDrawn, extent(large));
    // Undo must restore the whole rectangle exactly, not just its width.
    EditJobsTest.edit("Undo");
    assertEquals(narrowDrawn, extent(narrow));

    JavaClassDiagramFixture.click(view, large.getPrimaryElement(), 0);
    pick(DiagramConstants.ACT_NODE_HEIGHT_DEFAULT);
    assertTrue(extent(large) + " lower than " + largeDrawn, extent(large).height < largeDrawn.height);
    assertEquals(largeDrawn.width, extent(large).width, 0f);

    // The selection is cleared again, so the following action applies to every class rather than
    // the large one alone.
    JavaClassDiagramFixture.click(view, new Point2D.Float(250, 350), 0, 1);
    pick(DiagramConstants.ACT_NODE_SIZE_DEFAULT);
    Rectangle2D.Float narrowSized = extent(narrow), largeSized = extent(large);
    // Opposite directions show that each class took its own default: the narrow one grows to fit
    // its attribute while the large one shrinks from its dragged size.
    assertTrue(narrowSized.width > narrowDrawn.width && largeSized.width < largeDrawn.width);

    DiagramView again = ActivityDiagramTest.reopenAfterNewStart(editor).getCurrentView();
    // Shapes are looked up by their model element because the reopened diagram holds new shape
    // objects.
    assertEquals(narrowSized, extent(again.getDoc().getShapeByReference(narrow.getPrimaryElement())));
    assertEquals(largeSized, extent(again.getDoc().getShapeByReference(large.getPrimaryElement())));
  }

  static Rectangle2D.Float extent(Object shape)
  {
    return ((DiagramShape)shape).getExtent(new Rectangle2D.Float());
  }

  /** Model > a submenu > the item of the action, as the user picks it from the opened menu. */
  static void pick(IdeAction action) throws Exception
  {
    JMenu model = Ide.getMenubar().getMenu("Model");
    // `invokeAndWait` runs the menu work on the event thread and returns only after the click's
    // action has finished, so the assertions see its result.
    SwingUtilities.invokeAndWait(() -> {
      model.setSelected(true);
      // Only items inside submenus are searched; a top-level item gets an empty array and adds
      // nothing.
      for (Component sub : model.getMenuComponents())
        for (Component item : sub instanceof JMenu ? ((JMenu)sub).getMenuComponents() : new Component[0])
          if (((JMenuItem)item).getAction() == action)
          {
            // A matching but disabled item fails here; if no item matches at all, nothing is
            // clicked and the failure shows up in the later size checks instead.
            assertTrue(item.isEnabled());
            ((JMenuItem)item).doClick();
          }
      // Closing the menu leaves it closed for the next `pick` or Edit menu call.
      model.setSelected(false);
    });
  }
}
