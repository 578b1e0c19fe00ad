/*
 * Registers a diagram type whose only shape kind, JNode, records the fromModel flag of each
 * removeElement call in a static list before passing the call on. One test removes a node with a
 * nested child and checks the flag and the undo. Another starts the whole IDE, draws two classes
 * and drives Edit > Delete through scripted dialog answers, checking the diagram, the model and
 * the saved files. A third drags a node whose onMove clamps the vertical move. The edit helper
 * opens the Edit menu, clicks the item and closes the menu, each step on the event thread.
 */
package oracle.bm.diagrammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import oracle.bm.acmodel.ClassDiagramEdgesTest;
import oracle.bm.acmodel.VisualPropertiesTest;
import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.activitymodel.LaneCommandsTest;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.registry.RCompositeDiagram;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.jcm.JavaClassDiagramFixture;
import oracle.bm.render.DrawingContext;
import oracle.bm.typemodel.shape.TMClassifier;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ideimpl.DialogAnswers;
import oracle.ideimpl.Main;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs: Remove takes the selected elements off the diagram, their registered element told not to
 * touch the model, and undo brings them back whole; Edit > Delete asks, then erases from disk; a drag goes through the shape's
 * onMove, so a shape keeping itself below y 50 stays there.
 */
public class EditJobsTest
{
  /**
   * Ties the registration in register to the diagrams the tests build with this type.
   */
  static final String s_TYPE = "dmjobs";
  /**
   * Static and shared, so a test must clear it before it reads the list.
   */
  static final List s_removed = new ArrayList();

  public static class JNode extends RBaseNode
  {
    public JNode()
    {
      super(BaseDiagramNode.class);
    }

    public DiagramNode createNode(Frame frame, boolean isMulti, DiagramElementContainer dec)
    {
      return null;
    }

    public void removeElement(DiagramElement e, boolean fromModel, boolean b) throws Exception
    {
      // Recorded before the super call, so the list keeps the order of the calls.
      s_removed.add(fromModel);
      super.removeElement(e, fromModel, b);
    }
  }

  public static class JDiagram extends RCompositeDiagram
  {
    public JDiagram()
    {
      super(s_TYPE);
      registerDiagramComponent(new RBaseDiagramComponent("dmjobsComponent", true)
        {
          protected void registerElements()
          {
            registerShape("JNode", new JNode());
          }
        });
    }
  }

  @BeforeClass
  public static void register()
  {
    // Runs once before any test, so diagrams of s_TYPE resolve their shapes to JNode through the
    // registry.
    DiagramRoot.registerDiagram(s_TYPE, new JDiagram());
  }

  private static BaseDiagramNode node(BaseDiagram d, String id)
  {
    BaseDiagramNode n = new BaseDiagramNode(ElementReference.createElementReference(id, "JNode"));
    // Each helper node spans x 0 to 100 and y 100 to 150.
    n.setExtent(new Rectangle2D.Float(0, 100, 100, 50));
    d.addShape(n);
    return n;
  }

  @Test
  public void removeTakesTheSelectedElementsOffTheDiagramOnly() throws Exception
  {
    BaseDiagram d = new BaseDiagram(null, s_TYPE, "T");
    BaseDiagramNode a = node(d, "a");
    // The inner node sits inside a, so undo has to bring back a's children as well as a.
    BaseDiagramNode inner = new BaseDiagramNode(ElementReference.createElementReference("i", "JNode"));
    inner.setExtent(new Rectangle2D.Float(10, 110, 20, 20));
    a.addShape(inner);
    BaseShapeSet elems = new BaseShapeSet();
    elems.addShapeNoNotify(a);
    // Clearing here drops entries left by any earlier call.
    s_removed.clear();
    // Only a is in the element set; inner goes with it as its child.
    d.deleteFromDiagram(new BaseShapeSet(), elems);
    assertFalse(d.contains(a));
    // Exactly one call arrives, for a, with fromModel false; inner, carried inside a, adds no
    // entry.
    assertEquals(List.of(false), s_removed);
    d.undo();
    assertTrue(d.contains(a) && a.contains(inner));
  }

  /**
   * Edit > Delete on a class diagram asks first: with both classes selected it lists them, and No
   * leaves them on the diagram, in the model and, after Save All, on disk; with one selected it asks
   * by its name, and Yes erases it from all three.
   */
  @Test
  public void deleteAsksThenErasesFromDisk() throws Exception
  {
    // The IDE starts with a fresh temporary directory as its argument, and the model files checked
    // below are looked for under it.
    File dir = Files.createTempDirectory("delete").toFile();
    Main.main(new String[] { dir.getPath() });
    Editor editor = VisualPropertiesTest.open("shop/Orders.oxd_ana");
    // The two classes are drawn at x 20 to 120 and x 220 to 320, and Save All writes each one as a
    // .umlclass file under model/shop.
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 20, 20, 120, 80);
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 220, 20, 320, 80);
    ActivityDiagramTest.saveAll();
    DiagramView view = ((AppContext)editor).getCurrentView();
    // The iteration order of the shape set decides which class is one and which is two.
    Iterator shapes = view.getDoc().getShapeSet().shapes(TMClassifier.class);
    DiagramElement one = (DiagramElement)shapes.next(), two = (DiagramElement)shapes.next();
    File oneFile = new File(dir, "model/shop/" + one.getName() + ".umlclass"), twoFile = new File(dir, "model/shop/" + two.getName() + ".umlclass");
    assertTrue(oneFile.exists() && twoFile.exists());
    List<Object> asked = new ArrayList<Object>();
    // The handlers answer the dialogs in turn. The first dialog lists both names and is answered
    // No. The second is a JOptionPane, its message is recorded, and it is answered Yes.
    DialogAnswers answers = new DialogAnswers(w -> {
      ListModel listed = DialogAnswers.find(w, JList.class, null).getModel();
      asked.add(List.of(listed.getElementAt(0), listed.getElementAt(1)));
      return "No";
    }, w -> {
      asked.add(DialogAnswers.find(w, JOptionPane.class, null).getMessage());
      return "Yes";
    });
    JavaClassDiagramFixture.click(view, one.getPrimaryElement(), 0);
    // The shift-click adds the second class to the selection, so the first Delete covers both.
    JavaClassDiagramFixture.click(view, two.getPrimaryElement(), InputEvent.SHIFT_DOWN_MASK);
    delete();
    ActivityDiagramTest.saveAll();
    // After No, both classes stay on the diagram, on disk, and resolvable in the model.
    assertTrue(view.getDoc().contains(one) && view.getDoc().contains(two));
    assertTrue(oneFile.exists() && twoFile.exists());
    assertNotNull(one.getPrimaryElement().getElementReferenced(view.getDoc().getApplicationContext()));
    // This click at an empty point clears the selection before only one class is picked.
    JavaClassDiagramFixture.click(view, new Point2D.Float(250, 300), 0, 1);
    JavaClassDiagramFixture.click(view, one.getPrimaryElement(), 0);
    delete();
    assertTrue(answers.finish());
    // The recorded answers show what was asked: first the list of both names, then the single-name
    // question.
    assertEquals(List.of(List.of(one.getName(), two.getName()), "Do you want to erase " + one.getName() + "?"), asked);
    assertFalse(view.getDoc().contains(one));
    ActivityDiagramTest.saveAll();
    // The file disappears only once Save All has run after the delete.
    assertFalse(oneFile.exists());
    assertTrue(view.getDoc().contains(two) && twoFile.exists());
  }

  /** Edit > Delete, as the user picks it from the opened menu. */
  public static void delete() throws Exception
  {
    edit("Delete");
  }

  /** Edit > the item of the name, as the user picks it from the opened menu. */
  public static void edit(String item) throws Exception
  {
    JMenu edit = Ide.getMenubar().getMenu("Edit");
    // Selecting the menu first makes its popup hold the items before one is clicked; deselecting
    // afterwards closes it again.
    SwingUtilities.invokeAndWait(() -> edit.setSelected(true));
    SwingUtilities.invokeAndWait(() -> LaneCommandsTest.find(edit.getPopupMenu(), item).doClick());
    SwingUtilities.invokeAndWait(() -> edit.setSelected(false));
  }

  @Test
  public void dragGoesThroughOnMove()
  {
    BaseDiagram d = new BaseDiagram(null, "test", "Test");
    BaseDiagramNode n = new BaseDiagramNode(ElementReference.createElementReference("n1", "test"))
      {
        // The override clamps dy so the tracker's starting y plus dy never falls below 50.
        public void onMove(DrawingContext dc, DiagramView view, int button, float dx, float dy, boolean shift,
                           boolean z, boolean dragCopy)
        {
          Rectangle2D.Float r = getRectTrackerStartDP();
          // Worked through: the extent starts at y 100, and the drag runs from (140, 120) to the
          // release at (160, 20), so dx is 20 and dy is -100. The clamp raises dy to 50 - 100 =
          // -50, which leaves the node at (120, 50).
          super.onMove(dc, view, button, dx, Math.max(dy, 50 - r.y), shift, z, dragCopy);
        }
      };
    n.setExtent(new Rectangle2D.Float(100, 100, 80, 40));
    d.addShape(n);
    BaseDiagramView view = new BaseDiagramView(d);
    mouse(view, MouseEvent.MOUSE_PRESSED, 140, 120);
    mouse(view, MouseEvent.MOUSE_DRAGGED, 150, 60);
    mouse(view, MouseEvent.MOUSE_RELEASED, 160, 20);
    Rectangle2D.Float r = n.getExtent(new Rectangle2D.Float());
    assertEquals(120f, r.x, 0.01f);
    assertEquals(50f, r.y, 0.01f);
  }

  private static void mouse(BaseDiagramView view, int id, float x, float y)
  {
    // Button one is down with a click count of 1. The event goes straight to
    // processPanelMouseEvent on the calling thread.
    view.processPanelMouseEvent(new MouseEvent(view.getDrawingPanel(), id, System.currentTimeMillis(),
                                               InputEvent.BUTTON1_DOWN_MASK, (int)x, (int)y, 1, false,
                                               MouseEvent.BUTTON1));
  }
}
