package oracle.bm.umlmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import oracle.bm.acmodel.ClassDiagramEdgesTest;
import oracle.bm.acmodel.InPlaceEditTest;
import oracle.bm.acmodel.ShapeContextMenuTest;
import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMObjectStateNode;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.EditJobsTest;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.typemodel.shape.TMAssociation;
import oracle.bm.typemodel.shape.TMClassifier;
import oracle.bm.typemodel.shape.TMConstraint;
import oracle.bm.typemodel.shape.TMExtends;
import oracle.bm.ucmodel.shape.UMActor;
import oracle.bm.ucmodel.shape.UMExtends;
import oracle.bm.ucmodel.shape.UMIncludes;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMConstraintUsage;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ideimpl.ConnectionDropTest;
import oracle.ideimpl.DialogAnswers;
import oracle.ideimpl.Main;
import oracle.ideimpl.ProjectTreeTest;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteImpl;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Edges and attachments drawn from the palette on use case and sequence diagrams made with File >
 * New: after Save All and a new start on the folder, the diagram opened again shows them. On a class
 * or activity diagram, one Edit > Undo takes off what a paste brought, its edges too, and edges taken
 * off with Edit > Remove stay off.
 */
public class EdgesAfterNewStartTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Main.main(new String[] { Files.createTempDirectory("edges").toFile().getPath() });
    IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).ensureModelerProjectSettings();
  }

  /**
   * File > New, the diagram kind named so; then on it each step, "Item x y" or "Item x1 y1 x2 y2": the
   * item of the palette page picked, a press at the first point, a drag to the last and a release.
   */
  static Diagram drawn(String kind, String name, String page, String... steps) throws Exception
  {
    ConnectionDropTest.newDiagram(kind, name);
    AppContext editor = (AppContext)EditorManager.getEditorManager().getCurrentEditor();
    Component panel = editor.getCurrentView().getDrawingPanel();
    for (String step : steps)
    {
      String[] s = step.split(" ");
      PaletteController.getInstance().setSelectedItem(PaletteImpl.getInstance().getItems(page).stream()
        .filter(i -> s[0].equals(i.getItem().getInfo())).findFirst().get());
      int x = Integer.parseInt(s[s.length - 2]), y = Integer.parseInt(s[s.length - 1]);
      ClassDiagramEdgesTest.mouse(panel, MouseEvent.MOUSE_PRESSED, Integer.parseInt(s[1]), Integer.parseInt(s[2]));
      ClassDiagramEdgesTest.mouse(panel, MouseEvent.MOUSE_DRAGGED, x, y);
      ClassDiagramEdgesTest.mouse(panel, MouseEvent.MOUSE_RELEASED, x, y);
    }
    return editor.getCurrentDiagram();
  }

  static List<DiagramElement> shapes(Diagram d, Class type)
  {
    List<DiagramElement> found = new ArrayList<DiagramElement>();
    for (Iterator it = d.getContents().shapes(type); it.hasNext();)
      found.add((DiagramElement)it.next());
    return found;
  }

  /** The shape's element; an unresolved one throws. */
  static DataElement element(DiagramElement shape) throws Exception
  {
    return (DataElement)shape.getPrimaryElement().getElementReferenced(shape.getDiagram().getApplicationContext());
  }

  static Diagram afterNewStart() throws Exception
  {
    return ActivityDiagramTest.reopenAfterNewStart((Editor)EditorManager.getEditorManager().getCurrentEditor()).getCurrentDiagram();
  }

  /** Each shape of the type has a context menu on a right click at its centre. */
  static void contextMenus(Diagram d, Class type) throws Exception
  {
    for (DiagramElement shape : shapes(d, type))
    {
      Rectangle2D.Float at = shape.getExtent(new Rectangle2D.Float());
      assertNotNull(ShapeContextMenuTest.rightClick((Editor)d.getApplicationContext(), (int)at.getCenterX(), (int)at.getCenterY()));
      MenuSelectionManager.defaultManager().clearSelectedPath();
    }
  }

  /** Actors Clerk and Buyer and a Datatype; one to many associations Clerk to the Datatype and Clerk to Buyer. */
  @Test
  public void associationsOnAUseCaseDiagram() throws Exception
  {
    Diagram d = drawn("Use Case Diagram", "Sales", "Use Case", "Actor 60 100", "Actor 60 300", "Datatype 300 100",
                      "RAssociation$RAss1M 70 110 310 110", "RAssociation$RAss1MD 70 110 70 310");
    assertEquals(2, shapes(d, TMAssociation.class).size());
    contextMenus(d, TMAssociation.class);
    Diagram again = afterNewStart();
    assertEquals(2, shapes(again, TMAssociation.class).size());
    contextMenus(again, TMAssociation.class);
  }

  /**
   * A constraint attached to an actor, a use case and a Datatype: the attachments resolve, and the
   * constraint's file names each attachment's owner, the element constrained.
   */
  @Test
  public void constraintAttachments() throws Exception
  {
    drawn("Use Case Diagram", "Rules", "Use Case", "Actor 60 100", "UseCase 300 100", "Datatype 300 300", "Constraint 60 300 140 340",
          "ConstraintUsage 80 320 70 110", "ConstraintUsage 80 320 310 110", "ConstraintUsage 80 320 310 310");
    Diagram again = afterNewStart();
    IDEModelerProjectContext project = IDEModelerProjectContext.getContextFor(Ide.getActiveProject());
    String constraint = (String)element(shapes(again, TMConstraint.class).get(0)).getProperty(MMModelElement.NAME);
    String file = Files.readString(new File(new File(project.getModelersPath().getFirstEntry().toURI()), constraint + ".constraint").toPath());
    assertEquals(3, shapes(again, DiagramEdge.class).size());
    for (DiagramElement attachment : shapes(again, DiagramEdge.class))
    {
      Object owner = element(attachment).getProperty(MMConstraintUsage.ELEMENT_REFERENCE);
      assertTrue(file, file.contains("ownerCid=\"" + owner + "\""));
    }
  }

  /** The Attachment item, the one of its name on the page, attaches a constraint to an actor as it does a note. */
  @Test
  public void theAttachmentItemAttachesAConstraint() throws Exception
  {
    assertEquals(1, PaletteImpl.getInstance().getItems("Use Case").stream().filter(i -> "Attachment".equals(i.getShortLabel())).count());
    drawn("Use Case Diagram", "Limits", "Use Case", "Actor 60 100", "Constraint 60 300 140 340", "RAttach 80 320 70 110");
    List<DiagramElement> edges = shapes(afterNewStart(), DiagramEdge.class);
    assertEquals(1, edges.size());
    assertTrue(((DiagramEdge)edges.get(0)).getSrcNode() instanceof TMConstraint && ((DiagramEdge)edges.get(0)).getDstNode() instanceof UMActor);
  }

  /** An Include and an Extend, each from UseCase1 to UseCase2, each ending in its arrowhead. */
  @Test
  public void includeBesideExtend() throws Exception
  {
    arrowheads(drawn("Use Case Diagram", "Steps", "Use Case", "UseCase 60 100", "UseCase 300 100", "Include 70 110 310 110", "Extend 70 110 310 110"));
    Diagram again = afterNewStart();
    assertEquals(1, shapes(again, UMIncludes.class).size());
    assertEquals(1, shapes(again, UMExtends.class).size());
    arrowheads(again);
  }

  /** Each edge ends in an arrowhead. */
  static void arrowheads(Diagram d)
  {
    for (DiagramElement edge : shapes(d, DiagramEdge.class))
      assertTrue(((DiagramEdge)edge).getPathRef().getLastGlyph() instanceof ArrowHead);
  }

  /**
   * File > New class diagram, two classes (their names taken as offered) and, from the first to the
   * second, an association and a generalization.
   */
  static Diagram twoRelatedClasses(String name) throws Exception
  {
    Diagram d = drawn("Class Diagram", name, "Class");
    Editor editor = (Editor)d.getApplicationContext();
    DiagramView view = ((AppContext)editor).getCurrentView();
    for (int x : new int[] { 20, 300 })
    {
      ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, x, 20, x + 100, 80);
      InPlaceEditTest.settle(view);   // its name's editor shows
      InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    }
    ClassDiagramEdgesTest.drag(editor, MMAssociation.TYPE$, 60, 40, 340, 40);
    ClassDiagramEdgesTest.drag(editor, MMClassifierGeneralization.TYPE$, 60, 60, 340, 60);
    return d;
  }

  /**
   * Edit > Undo right after the edges are drawn leaves them (drawing them made no undo step);
   * the second class selected, Edit > Cut, Edit > Paste: it comes back with both edges; an association
   * drawn to it then, one Edit > Undo takes all four off, one Edit > Redo puts them back.
   */
  @Test
  public void oneUndoTakesOffAPasteWithItsEdges() throws Exception
  {
    Diagram d = twoRelatedClasses("Orders");
    EditJobsTest.edit("Undo");
    assertEquals(2, shapes(d, DiagramEdge.class).size());
    InPlaceEditTest.click(((AppContext)d.getApplicationContext()).getCurrentView(), 380, 75, 1);
    EditJobsTest.edit("Cut");
    assertEquals(0, shapes(d, DiagramEdge.class).size());
    EditJobsTest.edit("Paste");
    assertEquals(List.of(2, 2), onTheDiagram(d));
    Rectangle2D.Float pasted = shapes(d, TMClassifier.class).get(1).getExtent(new Rectangle2D.Float());
    ClassDiagramEdgesTest.drag((Editor)d.getApplicationContext(), MMAssociation.TYPE$, 60, 70, (int)pasted.getCenterX(), (int)pasted.getMaxY() - 5);
    assertEquals(3, shapes(d, DiagramEdge.class).size());
    EditJobsTest.edit("Undo");
    assertEquals(List.of(1, 0), onTheDiagram(d));
    EditJobsTest.edit("Redo");
    assertEquals(List.of(2, 3), onTheDiagram(d));
    for (DiagramElement edge : shapes(d, DiagramEdge.class))
      assertTrue(shapes(d, TMClassifier.class).contains(((DiagramEdge)edge).getDstNode()));
  }

  /**
   * File > New activity diagram, two activities and a transition from the first to the second: the
   * first clicked (off its name), Edit > Cut, Edit > Paste; Edit > Undo takes off what the paste brought
   * (it took the cut one back, shown beside the pasted one), a second puts back what Cut took, Edit > Redo
   * twice cuts and pastes again; no activity ever shows twice, and a new start shows the diagram so.
   */
  @Test
  public void undoTakesOffAPastedActivity() throws Exception
  {
    Diagram d = drawn("Activity Diagram", "Dispatch", "Activity", MMActivity.TYPE$ + " 20 60 130 100",
                      MMActivity.TYPE$ + " 300 60 410 100", MMTransition.TYPE$ + " 75 80 355 80");
    InPlaceEditTest.click(((AppContext)d.getApplicationContext()).getCurrentView(), 30, 95, 1);
    List<List<Integer>> counts = new ArrayList<List<Integer>>();
    for (String item : List.of("Cut", "Paste", "Undo", "Undo", "Redo", "Redo"))
    {
      EditJobsTest.edit(item);
      counts.add(activities(d));
    }
    assertEquals(List.of(List.of(1, 0), List.of(2, 0), List.of(1, 0), List.of(2, 1), List.of(1, 0), List.of(2, 0)), counts);
    assertEquals(List.of(2, 0), activities(afterNewStart()));
  }

  /** The diagram's activity nodes and edges counted. */
  static List<Integer> activities(Diagram d)
  {
    return List.of(shapes(d, AMActivityNode.class).size(), shapes(d, DiagramEdge.class).size());
  }

  /**
   * The second class's name clicked, Edit > Cut takes it off with both edges and Edit > Paste brings
   * all back; on a use case diagram, a click in the middle of a use case, its name, then Edit > Remove
   * takes it off and Edit > Undo puts it back.
   */
  @Test
  public void aClickedNameIsCutAndRemovedAsItsShape() throws Exception
  {
    Diagram d = twoRelatedClasses("Names");
    DiagramView view = ((AppContext)d.getApplicationContext()).getCurrentView();
    InPlaceEditTest.clickSlot(view, shapes(d, TMClassifier.class).get(1), "nameOfShape", 0);
    EditJobsTest.edit("Cut");
    assertEquals(List.of(1, 0), onTheDiagram(d));
    EditJobsTest.edit("Paste");
    assertEquals(List.of(2, 2), onTheDiagram(d));
    d = drawn("Use Case Diagram", "Pay", "Use Case", "UseCase 60 100");
    view = ((AppContext)d.getApplicationContext()).getCurrentView();
    InPlaceEditTest.click(view, 400, 300, 1);   // ends naming it in place
    InPlaceEditTest.click(view, 150, 130, 1);
    EditJobsTest.edit("Remove");
    assertEquals(0, d.getContents().size());
    EditJobsTest.edit("Undo");
    assertEquals(1, d.getContents().size());
  }

  /** From the note at 190, 170, the Attachment item to the middle of the shape. */
  static void attach(Editor editor, DiagramElement shape)
  {
    Point2D.Float to = middle(editor, shape);
    ClassDiagramEdgesTest.drag(editor, "RAttach", 190, 170, (int)to.x, (int)to.y);
  }

  /** Where on the view the middle of a node, or of an edge's first segment, is. */
  static Point2D.Float middle(Editor editor, DiagramElement shape)
  {
    Rectangle2D.Float r = shape.getExtent(new Rectangle2D.Float());
    Point2D.Float[] at = shape instanceof DiagramEdge ? ((DiagramEdge)shape).getPathRef().getPoints() : null;
    Point2D.Float middle = at == null ? new Point2D.Float((float)r.getCenterX(), (float)r.getCenterY())
                                      : new Point2D.Float((at[0].x + at[1].x) / 2, (at[0].y + at[1].y) / 2);
    ((AppContext)editor).getCurrentView().getMouseTransform().LPtoDP(middle);
    return middle;
  }

  /** The diagram's classes and edges counted, each edge ending on shapes on the diagram. */
  static List<Integer> onTheDiagram(Diagram d)
  {
    List<DiagramElement> all = shapes(d, DiagramElement.class);
    for (DiagramElement edge : shapes(d, DiagramEdge.class))
      assertTrue(all.containsAll(List.of(((DiagramEdge)edge).getSrcNode(), ((DiagramEdge)edge).getDstNode())));
    return List.of(shapes(d, TMClassifier.class).size(), shapes(d, DiagramEdge.class).size());
  }

  /** The shape at x, y clicked, Edit > Delete answered Yes in its "Erase From Disk" question. */
  static void erase(Editor editor, float x, float y) throws Exception
  {
    InPlaceEditTest.click(((AppContext)editor).getCurrentView(), x, y, 1);
    DialogAnswers answers = new DialogAnswers(w -> "Yes");
    EditJobsTest.delete();
    assertTrue(answers.finish());
  }

  /**
   * A note attached to the association of two classes: Edit > Remove of the second class takes the
   * attachment off with the association, Edit > Undo puts all back; a second association drawn and the
   * note attached to it, Edit > Redo takes both off too, Edit > Undo puts them back. Edit > Delete of the
   * class answered Yes erases it: Edit > Undo then leaves the diagram so, as does a new start.
   */
  @Test
  public void edgesEndingOnAnEdgeGoWithIt() throws Exception
  {
    Diagram d = twoRelatedClasses("Notes");
    Editor editor = (Editor)d.getApplicationContext();
    ClassDiagramEdgesTest.drag(editor, "DiagramNote", 150, 150, 230, 190);
    attach(editor, shapes(d, TMAssociation.class).get(0));
    InPlaceEditTest.click(((AppContext)editor).getCurrentView(), 380, 75, 1);
    EditJobsTest.edit("Remove");
    assertEquals(List.of(1, 0), onTheDiagram(d));
    EditJobsTest.edit("Undo");
    ClassDiagramEdgesTest.drag(editor, MMAssociation.TYPE$, 60, 75, 340, 75);
    attach(editor, shapes(d, TMAssociation.class).get(1));
    assertEquals(List.of(2, 5), onTheDiagram(d));
    EditJobsTest.edit("Redo");
    assertEquals(List.of(1, 0), onTheDiagram(d));
    EditJobsTest.edit("Undo");
    assertEquals(List.of(2, 5), onTheDiagram(d));
    erase(editor, 380, 75);
    EditJobsTest.edit("Undo");
    assertEquals(List.of(1, 0), onTheDiagram(d));
    assertEquals(List.of(1, 0), onTheDiagram(afterNewStart()));
  }

  /**
   * The two classes of Shared shown on a second diagram with Model > Add to Diagram, their generalization
   * taken off there with Edit > Remove and a note attached to their association and to the first class:
   * Edit > Delete of the first class on Shared answered Yes takes it, its association and both
   * attachments off the second diagram too, and Edit > Undo there brings back nothing ending on it,
   * nor does a new start.
   */
  @Test
  public void anErasedClassLeavesNoEdgesOnAnotherDiagram() throws Exception
  {
    Diagram d = twoRelatedClasses("Shared");
    Editor shared = (Editor)d.getApplicationContext();
    ConnectionDropTest.newDiagram("Class Diagram", "Elsewhere");
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    Diagram other = ((AppContext)editor).getCurrentDiagram();
    ProjectTreeTest.addToDiagram("Class1", "Class2");
    Point2D.Float generalization = middle(editor, shapes(other, TMExtends.class).get(0));
    InPlaceEditTest.click(((AppContext)editor).getCurrentView(), generalization.x, generalization.y, 1);
    EditJobsTest.edit("Remove");
    ClassDiagramEdgesTest.drag(editor, "DiagramNote", 150, 150, 230, 190);
    attach(editor, shapes(other, TMAssociation.class).get(0));
    attach(editor, other.getShapeByReference(shapes(d, TMClassifier.class).get(0).getPrimaryElement()));
    assertEquals(List.of(2, 3), onTheDiagram(other));
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().openEditorInFrame(null, shared.getContext()));
    erase(shared, 100, 75);
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().openEditorInFrame(null, editor.getContext()));
    assertEquals(List.of(1, 0), onTheDiagram(other));
    EditJobsTest.edit("Undo");
    assertEquals(List.of(1, 0), onTheDiagram(other));
    assertEquals(List.of(1, 0), onTheDiagram(afterNewStart()));
  }

  /**
   * A note attached to the association of two classes, a second one to the first class: Edit > Select All,
   * Edit > Remove takes all off, Edit > Undo puts every shape and edge back once, the first note's
   * attachment ending on the association, and a new start shows them so.
   */
  @Test
  public void undoOfARemovedSelectionPutsBackAnAttachmentToAnEdge() throws Exception
  {
    Diagram d = twoRelatedClasses("Everything");
    Editor editor = (Editor)d.getApplicationContext();
    ClassDiagramEdgesTest.drag(editor, "DiagramNote", 150, 150, 230, 190);
    attach(editor, shapes(d, TMAssociation.class).get(0));
    ClassDiagramEdgesTest.drag(editor, "DiagramNote", 150, 250, 230, 290);
    Point2D.Float order = middle(editor, shapes(d, TMClassifier.class).get(0));
    ClassDiagramEdgesTest.drag(editor, "RAttach", 190, 270, (int)order.x, (int)order.y);
    assertEquals(List.of(2, 4), onTheDiagram(d));
    EditJobsTest.edit("Select All");
    EditJobsTest.edit("Remove");
    assertEquals(0, d.getContents().size());
    EditJobsTest.edit("Undo");
    assertEquals(List.of(2, 4), onTheDiagram(d));
    assertEquals(8, d.getContents().size());
    DiagramElement association = shapes(d, TMAssociation.class).get(0);
    assertTrue(shapes(d, DiagramEdge.class).stream().anyMatch(e -> ((DiagramEdge)e).getDstNode() == association));
    assertEquals(List.of(2, 4), onTheDiagram(afterNewStart()));
  }

  /**
   * Both edges taken off with Edit > Remove stay off when the second class is renamed in place, when
   * another diagram is made with File > New, and after Save All and a new start.
   */
  @Test
  public void removedEdgesStayOff() throws Exception
  {
    Diagram d = twoRelatedClasses("Stock");
    DiagramView view = ((AppContext)d.getApplicationContext()).getCurrentView();
    for (DiagramElement edge : shapes(d, DiagramEdge.class))
    {
      Point2D.Float[] at = ((DiagramEdge)edge).getPathRef().getPoints();
      InPlaceEditTest.click(view, (at[0].x + at[1].x) / 2, at[0].y, 1);
      EditJobsTest.edit("Remove");
    }
    assertEquals(0, shapes(d, DiagramEdge.class).size());
    DiagramElement second = shapes(d, TMClassifier.class).get(1);
    InPlaceEditTest.clickSlot(view, second, "nameOfShape", 0);   // the name selected
    InPlaceEditTest.clickSlot(view, second, "nameOfShape", 0);   // and edited
    InPlaceEditTest.type(view, "Customer");
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    assertEquals("Customer", element(second).getProperty(MMModelElement.NAME));
    ConnectionDropTest.newDiagram("Class Diagram", "Other");
    assertEquals(0, shapes(d, DiagramEdge.class).size());
    Diagram again = ActivityDiagramTest.reopenAfterNewStart((Editor)d.getApplicationContext()).getCurrentDiagram();
    assertEquals(List.of(2, 0), onTheDiagram(again));
  }

  /**
   * On an activity diagram, an object flow state with a transition to an activity and a note attached:
   * Edit > Remove of the object flow state takes both edges off, and Edit > Undo then draws no edge ending
   * on nothing, nor does a new start.
   */
  @Test
  public void noEdgeToARemovedObjectFlowStateComesBack() throws Exception
  {
    Diagram d = drawn("Activity Diagram", "Stores", "Activity", MMActivity.TYPE$ + " 300 60 400 120", MMObjectFlowState.TYPE$ + " 60 100",
                      "DiagramNote 150 250 230 290", MMTransition.TYPE$ + " 100 120 350 90", "RAttach 190 270 80 140");
    assertEquals(List.of(0, 2), onTheDiagram(d));
    InPlaceEditTest.click(((AppContext)d.getApplicationContext()).getCurrentView(), 120, 140, 1);
    EditJobsTest.edit("Remove");
    EditJobsTest.edit("Undo");
    assertEquals(List.of(0, 0), onTheDiagram(d));
    assertEquals(List.of(0, 0), onTheDiagram(afterNewStart()));
  }

  /**
   * An object flow state with a transition to an activity, selected, Edit > Cut; Edit > Paste on a
   * second activity diagram from File > New brings it there with its element, also after a new start.
   */
  @Test
  public void aCutObjectFlowStateIsPastedOnAnotherDiagram() throws Exception
  {
    Diagram d = drawn("Activity Diagram", "Supply", "Activity", MMActivity.TYPE$ + " 300 60 400 120", MMObjectFlowState.TYPE$ + " 60 100",
                      MMTransition.TYPE$ + " 100 120 350 90");
    InPlaceEditTest.click(((AppContext)d.getApplicationContext()).getCurrentView(), 120, 140, 1);
    EditJobsTest.edit("Cut");
    Diagram other = drawn("Activity Diagram", "Demand", "Activity");
    InPlaceEditTest.click(((AppContext)other.getApplicationContext()).getCurrentView(), 200, 200, 1);
    EditJobsTest.edit("Paste");
    assertEquals(1, shapes(other, AMObjectStateNode.class).size());
    List<DiagramElement> again = shapes(afterNewStart(), AMObjectStateNode.class);
    assertEquals(1, again.size());
    assertNotNull(element(again.get(0)));
  }

  /**
   * Two lifelines and a message, whose execution occurrence on the first lifeline (at 104-116 x 113-153)
   * a note is attached to, a constraint is attached to, and a Dependency goes from to a Datatype.
   */
  @Test
  public void edgesToAnExecutionOccurrence() throws Exception
  {
    Diagram d = drawn("Sequence Diagram", "Buy", "Sequence", "Lifeline 60 60", "Lifeline 300 60", "Message 110 150 250 150",
                      "DiagramNote 400 40 480 80", "Constraint 400 150 480 190", "Datatype 400 260", "RAttach 420 60 110 120",
                      "ConstraintUsage 440 170 110 125", "Dependency 110 130 410 270");
    assertEquals(4, shapes(d, DiagramEdge.class).size());
    assertEquals(4, shapes(afterNewStart(), DiagramEdge.class).size());
  }
}
