/*
 * Drives use case diagrams the way a user would. The helpers open a fresh diagram in a temporary
 * project, pick a palette item, send mouse events to the drawing panel and collect shapes. The
 * tests combine them to place actors, use cases, subjects and communicates relations. Each test
 * checks the model elements behind the shapes, then saves and reopens the diagram through the
 * activity diagram test's restart helper to see what was kept. The palette selection is shared
 * state, so palette must be called before each click or drag that places a shape.
 */
package oracle.bm.ucmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bm.acmodel.ClassDiagramEdgesTest;
import oracle.bm.acmodel.InPlaceEditTest;
import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.PageView;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.ucmodel.html.dom.UmlNode;
import oracle.bm.ucmodel.shape.UMActor;
import oracle.bm.ucmodel.shape.UMCommunicates;
import oracle.bm.ucmodel.shape.UMSubject;
import oracle.bm.ucmodel.shape.UMUseCase;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMCommunicate;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFactory;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteItemImpl;
import oracle.ideimpl.palette.model.Item;

import org.junit.Test;

/**
 * Job: on a new use case diagram, add an actor and a use case from the palette and draw a
 * communicates relation from the actor to the use case; each shape shows its element's name. The
 * diagram is saved; after a new start, the diagram opened again shows the actor, the use case and
 * their relation, read from the element documents that the project tree lists.
 */
public class UseCaseDiagramTest
{
  /**
   * Initialises the add-ins and creates a project file in a new temporary directory. It ensures
   * the project's modeler settings, then opens an editor on the diagram at the given path under
   * the project's default location. The returned view is the one that mouse events go to. Each
   * call makes a new project, so tests never share a diagram.
   */
  static PageView openNewDiagram(String path) throws Exception
  {
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new TMModelAddin().initialize();
    new UMModelAddin().initialize();
    File dir = Files.createTempDirectory("ucd").toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    ctx.ensureModelerProjectSettings();
    URL url = URLFactory.newURL(ctx.getDefaultLocation(), path);
    Node node = NodeFactory.findOrCreate(url);
    Editor editor = EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, project, node, null));
    return ((AppContext)editor).getCurrentView();
  }

  /**
   * Selects a palette item of the use case diagram type whose info is the given element type name.
   * The next click or drag on the view places that kind of shape.
   */
  static void palette(String shapeType)
  {
    Item item = new Item();
    item.setType("oxd_usc");
    item.setInfo(shapeType);
    PaletteController.getInstance().setSelectedItem(new PaletteItemImpl(item));
  }

  /**
   * Sends one mouse event, of the given id and at view coordinates, to the view's drawing panel
   * through the class diagram test's helper.
   */
  static void mouse(PageView view, int id, int x, int y)
  {
    ClassDiagramEdgesTest.mouse(view.getDrawingPanel(), id, x, y);
  }

  /**
   * A press and a release at the same point, with no drag between them, place the selected shape
   * with its top left corner at that point. For example, a click at 40,150 gives a use case whose
   * extent starts at 40,150.
   */
  static void click(PageView view, int x, int y)
  {
    mouse(view, MouseEvent.MOUSE_PRESSED, x, y);
    mouse(view, MouseEvent.MOUSE_RELEASED, x, y);
  }

  /**
   * Only the diagram's top-level contents are searched, so shapes nested in a subject are not
   * found here. That is why the subject test asserts zero use cases here and reads the subject's
   * shape set instead.
   */
  static List shapes(Diagram diagram, Class type)
  {
    List found = new ArrayList();
    for (Iterator it = diagram.getContents().shapes(type); it.hasNext();)
      found.add(it.next());
    return found;
  }

  /**
   * Resolves the shape's primary element reference, through the diagram's application context, to
   * the data element the shape stands for.
   */
  static DataElement element(DiagramElement shape) throws Exception
  {
    return (DataElement)shape.getPrimaryElement().getElementReferenced(shape.getDiagram().getApplicationContext());
  }

  @Test
  public void actorUseCaseAndCommunicates() throws Exception
  {
    PageView view = openNewDiagram("req/Orders.oxd_usc");
    Diagram diagram = (Diagram)view.getDoc();

    palette(MMActor.ME$.getName());
    click(view, 60, 100);
    palette(MMUseCase.ME$.getName());
    click(view, 300, 100);
    assertEquals(1, shapes(diagram, UMActor.class).size());
    assertEquals(1, shapes(diagram, UMUseCase.class).size());
    DiagramElement actor = (DiagramElement)shapes(diagram, UMActor.class).get(0);
    DiagramElement useCase = (DiagramElement)shapes(diagram, UMUseCase.class).get(0);

    palette(MMCommunicate.ME$.getName());
    // The press lands inside the actor placed at 60,100 and the release inside the use case at
    // 300,100. The edge therefore runs from the actor to the use case, and the actor and use case
    // references checked below depend on that direction.
    mouse(view, MouseEvent.MOUSE_PRESSED, 70, 110);
    mouse(view, MouseEvent.MOUSE_DRAGGED, 320, 110);
    mouse(view, MouseEvent.MOUSE_RELEASED, 320, 110);
    List edges = shapes(diagram, UMCommunicates.class);
    assertEquals(1, edges.size());
    DataElement communicates = element((DiagramElement)edges.get(0));
    assertEquals(element(actor).getId(), communicates.getProperty(MMCommunicate.ACTOR_REFERENCE));
    assertEquals(element(useCase).getId(), communicates.getProperty(MMCommunicate.USECASE_REFERENCE));
    assertTrue(diagram.isModified());
    // New elements get their type's default name followed by a number, starting at 1 on this fresh
    // diagram.
    assertEquals("Actor1", ((TextShape)((UMActor)actor).getShape("nameOfShape")).getText());
    assertEquals("UseCase1", ((TextShape)((UMUseCase)useCase).getShape("nameOfShape")).getText());

    Editor editor = (Editor)diagram.getApplicationContext();
    editor.getContext().getNode().save();
    // The element document extensions are mapped to the document node class before reopening. The
    // files listed in the project tree are then recognised when the diagram is read again.
    Recognizer.mapExtensionToClass("xhtml_act", UmlNode.class);
    Recognizer.mapExtensionToClass("xhtml_usc", UmlNode.class);
    Diagram again = ActivityDiagramTest.reopenAfterNewStart(editor).getCurrentDiagram();
    actor = (DiagramElement)shapes(again, UMActor.class).get(0);
    assertEquals("Actor1", element(actor).getProperty(MMModelElement.NAME));
    assertEquals("UseCase1", element((DiagramElement)shapes(again, UMUseCase.class).get(0)).getProperty(MMModelElement.NAME));
    assertEquals(1, shapes(again, UMCommunicates.class).size());
  }

  /**
   * Job: an actor and a use case from the palette, each renamed in place as it is placed, and a
   * communicates relation between them, then a second actor renamed in place; after Save All and a
   * new start the diagram shows each by the name typed, and the relation.
   */
  @Test
  public void renamedElementsFoundAfterNewStart() throws Exception
  {
    Recognizer.mapExtensionToClass("xhtml_act", UmlNode.class); // as the add-in's manifest does
    Recognizer.mapExtensionToClass("xhtml_usc", UmlNode.class);
    PageView view = openNewDiagram("st/Shop.oxd_usc");
    oracle.ide.Ide.setActiveProject(((Editor)view.getDoc().getApplicationContext()).getContext().getProject());
    palette(MMActor.ME$.getName());
    click(view, 60, 100);
    // Each name is typed straight after the placing click, while the in-place editor for the new
    // shape is open.
    name(view, "Clerk");
    palette(MMUseCase.ME$.getName());
    click(view, 300, 100);
    name(view, "Checkout");
    palette(MMCommunicate.ME$.getName());
    mouse(view, MouseEvent.MOUSE_PRESSED, 70, 110);
    mouse(view, MouseEvent.MOUSE_DRAGGED, 320, 110);
    mouse(view, MouseEvent.MOUSE_RELEASED, 320, 110);
    palette(MMActor.ME$.getName());
    click(view, 60, 300);
    name(view, "Buyer");
    Diagram diagram = (Diagram)view.getDoc();
    assertEquals("Clerk", element((DiagramElement)shapes(diagram, UMActor.class).get(0)).getProperty(MMModelElement.NAME));

    ModelersServices restart = new ModelersServices(); // a new start indexes the saved files afresh
    restart.initialize();
    restart.getPersistenceProvider();
    Diagram again = ActivityDiagramTest.reopenAfterNewStart((Editor)diagram.getApplicationContext()).getCurrentDiagram();
    List actors = new ArrayList();
    for (Object actor : shapes(again, UMActor.class))
      actors.add(element((DiagramElement)actor).getProperty(MMModelElement.NAME));
    // The actors may come back in any order, so their names are compared as a sorted set.
    assertEquals("[Buyer, Clerk]", new java.util.TreeSet(actors).toString());
    assertEquals("Checkout", element((DiagramElement)shapes(again, UMUseCase.class).get(0)).getProperty(MMModelElement.NAME));
    assertEquals(1, shapes(again, UMCommunicates.class).size());
  }

  /** The name of the shape just placed is edited in place: typed, and Enter ends it. */
  static void name(PageView view, String name) throws Exception
  {
    // Each empty run returns only once the events queued before it on the event dispatch thread
    // have been handled. The in-place editor opened by the placing click must exist before keys
    // are typed into it.
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
    InPlaceEditTest.type(view, name);
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
  }

  /**
   * Job: a use case placed in a subject is drawn once, where it was put, in the subject; dragged by
   * its name beyond the subject's edge, the subject grows to hold it; it is there after a new start.
   */
  @Test
  public void useCaseInSubjectKeptAfterNewStart() throws Exception
  {
    PageView view = openNewDiagram("req/Scope.oxd_usc");
    palette(MMSubject.ME$.getName());
    click(view, 20, 20);
    palette(MMUseCase.ME$.getName());
    // The click at 40,150 falls inside the subject placed at 20,20. The use case therefore becomes
    // a child of the subject rather than a top-level shape.
    click(view, 40, 150);
    Diagram diagram = (Diagram)view.getDoc();
    UMSubject subject = (UMSubject)shapes(diagram, UMSubject.class).get(0);
    assertEquals(0, shapes(diagram, UMUseCase.class).size());
    assertEquals(1, subject.getShapeSet().size(UMUseCase.class));
    assertEquals(new Rectangle2D.Float(40, 150, 180, 60), extentOf(subject, UMUseCase.class));

    click(view, 600, 500);
    // The press at 100,180 falls on the use case, whose extent runs from 40,150 to 220,210. The
    // release at 300,400 is 200 to the right and 220 down from the press. The extent therefore
    // moves from 40,150 to 240,370, keeping its 180 by 60 size.
    mouse(view, MouseEvent.MOUSE_PRESSED, 100, 180);
    mouse(view, MouseEvent.MOUSE_DRAGGED, 200, 200);
    mouse(view, MouseEvent.MOUSE_RELEASED, 300, 400);
    assertEquals(new Rectangle2D.Float(240, 370, 180, 60), extentOf(subject, UMUseCase.class));
    // A subject placed at 20,20 with the 200 by 300 default size reaches only to 220,320. The use
    // case at 240,370 would lie outside it, so this check holds only if the subject has grown.
    assertTrue(subject.getExtent(new Rectangle2D.Float()).contains(extentOf(subject, UMUseCase.class)));

    Editor editor = (Editor)diagram.getApplicationContext();
    Recognizer.mapExtensionToClass("xhtml_usc", UmlNode.class);
    // The subject's document extension is mapped as well, because this diagram holds a subject.
    Recognizer.mapExtensionToClass("xhtml_sub", UmlNode.class);
    Diagram again = ActivityDiagramTest.reopenAfterNewStart(editor).getCurrentDiagram();
    subject = (UMSubject)shapes(again, UMSubject.class).get(0);
    assertEquals(1, subject.getShapeSet().size(UMUseCase.class));
    assertEquals(new Rectangle2D.Float(240, 370, 180, 60), extentOf(subject, UMUseCase.class));
  }

  /**
   * Returns the extent of the first shape of the given type among the subject's children. The
   * iterator's next throws if the subject has no such shape.
   */
  private static Rectangle2D.Float extentOf(UMSubject subject, Class type)
  {
    return ((DiagramElement)subject.getShapeSet().shapes(type).next()).getExtent(new Rectangle2D.Float());
  }
}
