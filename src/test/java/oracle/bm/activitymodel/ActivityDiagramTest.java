package oracle.bm.activitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMTransition;
import oracle.bm.acmodel.InPlaceEditTest;
import oracle.bm.annotation.ANModelAddin;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteItemImpl;
import oracle.ideimpl.palette.model.Item;

import org.junit.Test;

/**
 * Job: on a new activity diagram, show the swimlanes, click a swimlane and name it (the next click
 * makes no other), drag an activity into it and another below, and draw a transition from the first to the second.
 */
public class ActivityDiagramTest
{
  static AMDiagramView openNewDiagram(String path) throws Exception
  {
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new ANModelAddin().initialize();
    new AMModelAddin().initialize();
    File dir = Files.createTempDirectory("amd").toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    ctx.ensureModelerProjectSettings();
    URL url = URLFactory.newURL(ctx.getDefaultLocation(), path);
    Node node = NodeFactory.findOrCreate(url);
    Editor editor = EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, project, node, null));
    return (AMDiagramView)((AppContext)editor).getCurrentView();
  }

  static void palette(String shapeType)
  {
    Item item = new Item();
    item.setType("oxd_oam");
    item.setInfo(shapeType);
    PaletteController.getInstance().setSelectedItem(new PaletteItemImpl(item));
  }

  /**
   * On the event thread, as the view gets a user's input: the painting and the work a new shape
   * queues there run before or after it, never at the same time.
   */
  static void mouse(AMDiagramView view, int id, float x, float y) throws Exception
  {
    Method process = BaseDiagramView.class.getDeclaredMethod("processPanelMouseEvent", MouseEvent.class);
    process.setAccessible(true);
    MouseEvent e = new MouseEvent(view.getDrawingPanel(), id, System.currentTimeMillis(),
                                  InputEvent.BUTTON1_DOWN_MASK, (int)x, (int)y, 1, false, MouseEvent.BUTTON1);
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        process.invoke(view, e);
      }
      catch (ReflectiveOperationException failed)
      {
        throw new IllegalStateException(failed);
      }
    });
  }

  static void drag(AMDiagramView view, float x1, float y1, float x2, float y2) throws Exception
  {
    mouse(view, MouseEvent.MOUSE_PRESSED, x1, y1);
    mouse(view, MouseEvent.MOUSE_DRAGGED, x2, y2);
    mouse(view, MouseEvent.MOUSE_RELEASED, x2, y2);
  }

  static List shapes(AMDiagram diagram, Class type)
  {
    List found = new ArrayList();
    for (Iterator it = diagram.getContents().shapes(type); it.hasNext();)
      found.add(it.next());
    return found;
  }

  static DataElement element(DiagramElement shape) throws Exception
  {
    return (DataElement)shape.getPrimaryElement().getElementReferenced(shape.getDiagram().getApplicationContext());
  }

  /** File > Save All: every changed node is saved. */
  public static void saveAll() throws Exception
  {
    for (Iterator it = NodeFactory.getCachedNodes(); it.hasNext();)
    {
      Node node = (Node)it.next();
      if (node.isDirty())
        node.save();
    }
  }

  /**
   * Save All, quit and a new start: the editors, the IDE's nodes and the project's model are gone,
   * the project tree lists the files of the editor's folder again, and the editor's file is opened.
   */
  public static AppContext reopenAfterNewStart(Editor editor) throws Exception
  {
    saveAll();
    Node node = editor.getContext().getNode();
    Project project = editor.getContext().getProject();
    for (Object open : new ArrayList(EditorManager.getEditorManager().getEditors()))
      EditorManager.getEditorManager().closeEditor((Editor)open);
    IDEModelerProjectContext.unloadContextFor(project);
    for (URL file : URLFileSystem.list(URLFileSystem.getParent(node.getURL())))
    {
      NodeFactory.uncache(file);
      NodeFactory.findOrCreate(file);
    }
    return (AppContext)EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, project, NodeFactory.findOrCreate(node.getURL()), null));
  }

  @Test
  public void activitiesTransitionAndSwimlane() throws Exception
  {
    AMDiagramView view = openNewDiagram("flow/Orders.oxd_oam");
    AMDiagram diagram = (AMDiagram)view.getDoc();
    assertNotNull("a new diagram shows a new top activity", diagram.getParentActivity());
    diagram.setShowSwimlanes(true);

    palette(MMPartition.TYPE$);
    mouse(view, MouseEvent.MOUSE_PRESSED, 400, 100);
    mouse(view, MouseEvent.MOUSE_RELEASED, 400, 100);
    InPlaceEditTest.type(view, "Sales");
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    mouse(view, MouseEvent.MOUSE_PRESSED, 400, 100);
    mouse(view, MouseEvent.MOUSE_RELEASED, 400, 100);
    assertEquals("the named lane ends its creation", 1, shapes(diagram, AMPartition.class).size());
    AMPartition lane = (AMPartition)shapes(diagram, AMPartition.class).get(0);
    assertEquals("Sales", element(lane).getProperty(MMPartition.NAME));

    palette(MMActivity.TYPE$);
    drag(view, 20, 60, 130, 100);
    palette(MMActivity.TYPE$);
    drag(view, 20, 200, 130, 240);
    List activities = shapes(diagram, AMActivityNode.class);
    assertEquals(2, activities.size());
    AMActivityNode first = (AMActivityNode)activities.get(0), second = (AMActivityNode)activities.get(1);
    assertEquals(lane, first.getSwimlaneNode());
    assertEquals(lane.getID(), element(first).getProperty(MMActivity.PARTITION_REFERENCE));
    assertEquals(diagram.getParentActivity().getReferenceID(), element(first).getProperty(MMActivity.CONTAINER_REFERENCE));

    palette(MMTransition.TYPE$);
    drag(view, 75, 80, 75, 220);
    List transitions = shapes(diagram, AMTransition.class);
    assertEquals(1, transitions.size());
    DataElement flow = element((DiagramElement)transitions.get(0));
    assertEquals(element(first).getId(), flow.getProperty(MMTransition.SOURCE_TYPE_REFERENCE));
    assertEquals(element(second).getId(), flow.getProperty(MMTransition.TARGET_TYPE_REFERENCE));
    assertEquals(diagram.getParentActivity().getReferenceID(), flow.getProperty(MMTransition.CONTAINER_REFERENCE));
    assertTrue(diagram.isModified());
  }

  /**
   * Job: a subactivity state from the palette shows its name inside its shape, also after Save All
   * and a new start (the name was centred above the decomposition image, over the shape's top).
   */
  @Test
  public void aSubactivityStatesNameLiesInsideItsShape() throws Exception
  {
    AMDiagramView view = openNewDiagram("flow/Orders.oxd_oam");
    palette(MMSubActivityMachine.TYPE$);
    mouse(view, MouseEvent.MOUSE_PRESSED, 100, 100);
    mouse(view, MouseEvent.MOUSE_RELEASED, 100, 100);
    assertNameInside(view);
    assertNameInside((AMDiagramView)reopenAfterNewStart((Editor)view.getDoc().getApplicationContext()).getCurrentView());
  }

  /**
   * Job: a subactivity state and an activity given a diagram of its own (Drill Down, then Drill Up),
   * each named by typing on it, show their whole names above the decomposition image, also after
   * Save All and a new start (the image covered the name's end).
   */
  @Test
  public void namesLieAboveTheDecompositionImage() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { IdeMainWindow w = new IdeMainWindow(); w.pack(); w.setVisible(true); });
    AMDiagramView view = openNewDiagram("flow/Orders.oxd_oam");
    Ide.setActiveProject(((AMAppContext)view.getDoc().getApplicationContext()).getContext().getProject());
    for (String name : new String[] { "CheckCredit", "ProcessOrder" })
    {
      palette(name.startsWith("C") ? MMSubActivityMachine.TYPE$ : MMActivity.TYPE$);
      mouse(view, MouseEvent.MOUSE_PRESSED, 100, name.startsWith("C") ? 100 : 250);
      mouse(view, MouseEvent.MOUSE_RELEASED, 100, name.startsWith("C") ? 100 : 250);
      for (int i = 0; i < 2; i++)
        SwingUtilities.invokeAndWait(() -> { }); // the name's editor opens
      InPlaceEditTest.type(view, name);
      InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    }
    DiagramConstants.ACT_DRILL_DOWN_DIAGRAM.actionPerformed(null);
    DiagramConstants.ACT_DRILL_UP_DIAGRAM.actionPerformed(null);
    assertNameInside(view);
    assertNameInside((AMDiagramView)reopenAfterNewStart((Editor)view.getDoc().getApplicationContext()).getCurrentView());
  }

  private static void assertNameInside(AMDiagramView view)
  {
    view.getDrawingPanel().setSize(500, 400);
    view.getDrawingPanel().paint(new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
    for (Object node : shapes((AMDiagram)view.getDoc(), AMActivityNode.class))
    {
      Rectangle2D.Float shape = ((AMActivityNode)node).getExtent(new Rectangle2D.Float());
      Rectangle2D.Float name = ((AMActivityNode)node).getShape("nameOfShape").getExtent(new Rectangle2D.Float());
      Rectangle2D.Float image = ((AMActivityNode)node).getShape("decompOfShape").getExtent(new Rectangle2D.Float());
      assertTrue(name + " in " + shape + " over " + image, ((AMActivityNode)node).getShape("decompOfShape").isVisible()
                 && shape.contains(name) && !name.intersects(image));
    }
  }
}
