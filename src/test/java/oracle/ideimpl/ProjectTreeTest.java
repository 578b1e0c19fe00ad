package oracle.ideimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.bm.acmodel.ClassDiagramEdgesTest;
import oracle.bm.acmodel.VisualPropertiesTest;
import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.jcm.DropJavaFilesTest;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.shape.JCMAssociation;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.ejb.EjbContainer;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteItemImpl;
import oracle.ideimpl.palette.model.Item;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.offlinedb.browser.TableNode;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The project tree: sources, tables of the offline database and beans of ejb-jar.xml dragged with
 * the mouse onto a diagram show there; its context menu generates the project's Javadoc, as its
 * Javadoc Options say; a diagram made with File > New shows in it at once.
 */
public class ProjectTreeTest
{
  private static File s_dir;
  /** Where the last drag dropped, on the diagram. */
  private static Point2D.Float s_drop;

  @BeforeClass
  public static void start() throws Exception
  {
    s_dir = Files.createTempDirectory("drag").toFile();
    write("src/zoo/Animal.java", "package zoo;\npublic abstract class Animal\n{\n  protected String name;\n}\n");
    write("src/zoo/Lion.java", "package zoo;\npublic class Lion extends Animal\n{\n  private Cage cage;\n  public void roar() {}\n}\n");
    write("src/zoo/Cage.java", "package zoo;\npublic class Cage\n{\n}\n");
    write("database/ZOO/DEPT.table.xml", "<table id='t1' name='DEPT'><column id='c1' name='DEPTNO'><datatype name='NUMBER'/></column>"
          + "<constraint id='k1' kind='PKConstraint' name='DEPT_PK'><column name='DEPTNO'/></constraint></table>");
    write("database/ZOO/EMP.table.xml", "<table id='t2' name='EMP'><column id='c2' name='DEPTNO'><datatype name='NUMBER'/></column>"
          + "<constraint id='k2' kind='FKConstraint' name='EMP_DEPT_FK' reference='k1' referenceType='CONSTRAINT'>"
          + "<column name='DEPTNO'/></constraint></table>");
    write("src/META-INF/ejb-jar.xml", "<ejb-jar xmlns='http://java.sun.com/xml/ns/j2ee' version='2.1'><enterprise-beans>"
          + "<session><ejb-name>Ticket</ejb-name><ejb-class>zoo.TicketBean</ejb-class></session>"
          + "<session><ejb-name>Gate</ejb-name><ejb-class>zoo.GateBean</ejb-class></session></enterprise-beans></ejb-jar>");
    Main.main(new String[] { s_dir.getPath() });
    IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).ensureModelerProjectSettings();
  }

  private static void write(String path, String text) throws Exception
  {
    File f = new File(s_dir, path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes("UTF-8"));
  }

  @Test
  public void javaFilesShowTheirClassesWithMembersAndReferences() throws Exception
  {
    Diagram d = drag("Zoo.oxd_java", JavaSourceNode.class, 5);
    JCMClassifier lion = (JCMClassifier)d.getShapeByReference(JCMResolveUtil.makeER("zoo.Lion"));
    assertEquals(List.of("- cage : Cage"), DropJavaFilesTest.rows(lion, "attributesOfClass"));
    assertEquals(List.of("+ roar() : void"), DropJavaFilesTest.rows(lion, "operationsOfClass"));
    // laid out apart, near the drop point
    Rectangle2D.Float cage = d.getShapeByReference(JCMResolveUtil.makeER("zoo.Cage")).getExtent(new Rectangle2D.Float());
    assertTrue(cage + " " + lion, !cage.intersects(lion.getExtent(new Rectangle2D.Float())) && cage.x > 0);
    assertTrue(d.contains(ElementReference.createElementReference("zoo.Lion extends zoo.Animal", "JavaExtends")));
    assertTrue(d.getShapeByReference(ElementReference.createElementReference("zoo.Lion::cage", "JavaAssociation")) instanceof JCMAssociation);
  }

  /**
   * Job: sources dropped together on a Java class diagram whose Layout Style is Hierarchical (Left
   * to Right) are laid out in that style: Animal and Cage, which Lion extends and refers to, in a
   * column before Lion's.
   */
  @Test
  public void droppedSourcesFollowTheDiagramsLayoutStyle() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().openDefaultEditorInFrame(URLFactory.newURL(
      IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).getDefaultLocation(), "Across.oxd_java")));
    VisualPropertiesTest.visualProperties(new DialogAnswers(w -> {
      VisualPropertiesTest.control(w, "DiagramLayoutStyle", JComboBox.class).setSelectedIndex(2);
      return "OK";
    }));
    Diagram d = drag("Across.oxd_java", JavaSourceNode.class, 5);
    Rectangle2D animal = d.getShapeByReference(JCMResolveUtil.makeER("zoo.Animal")).getExtent(new Rectangle2D.Float());
    Rectangle2D cage = d.getShapeByReference(JCMResolveUtil.makeER("zoo.Cage")).getExtent(new Rectangle2D.Float());
    Rectangle2D lion = d.getShapeByReference(JCMResolveUtil.makeER("zoo.Lion")).getExtent(new Rectangle2D.Float());
    assertEquals(animal.getX(), cage.getX(), 0);
    assertTrue(animal + " " + cage + " " + lion, lion.getX() > Math.max(animal.getMaxX(), cage.getMaxX()));
  }

  @Test
  public void tablesShowWithTheirForeignKeyOnce() throws Exception
  {
    Diagram d = drag("Staff.oxd_db", TableNode.class, 3);
    assertEquals(List.of("DBTableShape", "DBTableShape", "DBForeignKeyEdge"), kinds(d));
    // side by side, around the drop point
    Iterator it = d.getShapeSet().shapes(DiagramNode.class);
    Rectangle2D a = ((DiagramNode)it.next()).getExtent(new Rectangle2D.Float()), b = ((DiagramNode)it.next()).getExtent(new Rectangle2D.Float());
    assertTrue(a + " " + b + " " + s_drop, !a.intersects(b) && a.createUnion(b).contains(s_drop));
  }

  @Test
  public void addToDiagramListsTheTablesAndPlacesThemApart() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().openDefaultEditorInFrame(URLFactory.newURL(
      IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).getDefaultLocation(), "Added.oxd_db")));
    Diagram d = ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentDiagram();
    addToDiagram("DEPT", "EMP");
    Iterator it = d.getShapeSet().shapes(DiagramNode.class);
    Rectangle2D a = ((DiagramNode)it.next()).getExtent(new Rectangle2D.Float()), b = ((DiagramNode)it.next()).getExtent(new Rectangle2D.Float());
    assertTrue(a + " " + b, !a.intersects(b));
  }

  /**
   * Two classes from the palette on a class diagram of package pr; after Save All and a new start,
   * Model > Add to Diagram lists the package once, each class once under it (the package came
   * once for each walk of the tree).
   */
  @Test
  public void addToDiagramListsEachElementOnceUnderItsOwner() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().openDefaultEditorInFrame(URLFactory.newURL(
      IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).getDefaultLocation(), "pr/Shop.oxd_ana")));
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 60, 80, 160, 140);
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 220, 80, 320, 140);
    ActivityDiagramTest.reopenAfterNewStart(editor);
    List<String> rows = addToDiagramRows();
    assertEquals(List.of("2 UML", "3 pr", "4 Class1", "4 Class2", "4 Shop"), rows.subList(0, 5));
    assertEquals(rows.toString(), 1, Collections.frequency(rows, "3 pr"));
  }

  /** Model > Add to Diagram... with each row of its tree expanded once, then Cancel: each row's depth and text. */
  public static List<String> addToDiagramRows() throws Exception
  {
    List<String> rows = new ArrayList<String>();
    DialogAnswers answers = new DialogAnswers(w -> {
      JTree tree = DialogAnswers.find(w, JTree.class, null);
      for (int r = 0; r < tree.getRowCount(); r++)
        tree.expandRow(r);
      for (int r = 0; r < tree.getRowCount(); r++)
        rows.add(tree.getPathForRow(r).getPathCount() + " " + tree.getPathForRow(r).getLastPathComponent());
      return "Cancel";
    });
    addToDiagram();
    assertTrue(answers.finish());
    return rows;
  }

  /** Model > Add to Diagram... with the elements of these names picked in its tree. */
  public static void addToDiagram(String... names) throws Exception
  {
    DialogAnswers answers = new DialogAnswers(w -> {
      JTree tree = DialogAnswers.find(w, JTree.class, null);
      for (int r = 0; r < tree.getRowCount(); r++)
        tree.expandRow(r);
      for (int r = 0; r < tree.getRowCount(); r++)
        if (Arrays.asList(names).contains(tree.getPathForRow(r).getLastPathComponent().toString()))
          tree.addSelectionRow(r);
      return "OK";
    });
    addToDiagram();
    assertTrue(answers.finish());
  }

  /** Model > Add to Diagram... */
  public static void addToDiagram()
  {
    JMenu model = Ide.getMenubar().getMenu("Model");
    SwingUtilities.invokeLater(() -> {
      model.setSelected(true);
      model.setSelected(false);
      for (Component c : model.getMenuComponents())
        if (c instanceof JMenuItem && "Add to Diagram...".equals(((JMenuItem)c).getText()))
          ((JMenuItem)c).doClick();
    });
  }

  @Test
  public void beansShowAsBeans() throws Exception
  {
    Diagram d = drag("Gates.oxd_ejb", EjbContainer.class, 2);
    assertTrue(d.getShapeByReference(ElementReference.createElementReference("zoo.TicketBean", "SessionEJB")) instanceof DiagramNode);
    assertTrue(d.getShapeByReference(ElementReference.createElementReference("zoo.GateBean", "SessionEJB")) instanceof DiagramNode);
  }

  @Test
  public void generateJavadocOfTheContextMenuWritesTheDiagramsPages() throws Exception
  {
    drag("Doc.oxd_java", JavaSourceNode.class, 5);
    SwingUtilities.invokeAndWait(() -> Ide.getMainWindow().getJMenuBar().getMenu(0).getItem(3).doClick());   // File > Save All
    projectMenu("Generate Javadoc");
    assertTrue(new File(s_dir, "javadoc/zoo/Lion.html").isFile());
    assertTrue(new File(s_dir, "javadoc/diagrams/Doc.png").length() > 0);
    String all = new String(Files.readAllBytes(new File(s_dir, "javadoc/allDiagrams.html").toPath()), "UTF-8");
    assertTrue(all, all.contains("diagrams/Doc.html"));
    // the diagram the user had open stays open
    assertTrue(EditorManager.getEditorManager().getEditors().stream().anyMatch(e -> e.getTitleName().equals("Doc.oxd_java")));
  }

  @Test
  public void generateJavadocFollowsTheJavadocOptionsOfTheContextMenu() throws Exception
  {
    drag("Framed.oxd_java", JavaSourceNode.class, 5);
    SwingUtilities.invokeAndWait(() -> Ide.getMainWindow().getJMenuBar().getMenu(0).getItem(3).doClick());   // File > Save All
    // the diagrams' page registered with the javadoc options: each diagram in a frame of its own
    DialogAnswers answers = new DialogAnswers(d -> {
      DialogAnswers.find(d, JRadioButton.class, "In Separate Frame").doClick();
      return "OK";
    });
    projectMenu("Javadoc Options...");
    assertTrue(answers.finish());
    projectMenu("Generate Javadoc");
    String page = new String(Files.readAllBytes(new File(s_dir, "javadoc/diagrams/Framed.html").toPath()), "UTF-8");
    assertTrue(page, page.contains("<A HREF=\"Framed.png\" target=\"_blank\">"));
  }

  /** A right click on the project, the tree's first row, then the item of its context menu. */
  private static void projectMenu(String item) throws Exception
  {
    Robot robot = new Robot();
    Point root = new Point(10, 8);
    SwingUtilities.invokeAndWait(() -> {
      tree().scrollRowToVisible(0);
      SwingUtilities.convertPointToScreen(root, tree());
    });
    robot.mouseMove(root.x, root.y);
    robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
    // the popup once it shows with the item (late on a busy machine)
    JMenuItem[] shown = new JMenuItem[1];
    for (int i = 0; i < 300 && shown[0] == null; i++, Thread.sleep(100))
      SwingUtilities.invokeAndWait(() -> {
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        for (MenuElement m : path.length > 0 ? path[0].getSubElements() : new MenuElement[0])
          if (((JMenuItem)m).getText().equals(item) && ((JMenuItem)m).isShowing())
            shown[0] = (JMenuItem)m;
      });
    assertNotNull(item, shown[0]);
    SwingUtilities.invokeAndWait(shown[0]::doClick);
  }

  /** What a failed test left behind goes: answers still waiting for a dialog, an open menu, a dialog. */
  @After
  public void closeWhatIsLeft() throws Exception
  {
    for (Thread t : Thread.getAllStackTraces().keySet())
      if (t instanceof DialogAnswers)
        t.interrupt();
    SwingUtilities.invokeAndWait(() -> {
      MenuSelectionManager.defaultManager().clearSelectedPath();
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
          w.dispose();
    });
  }

  @Test
  public void aDiagramMadeWithFileNewShowsAtOnce() throws Exception
  {
    // the gallery's Class Diagram, then OK in the diagram's dialog
    Timer ok = new Timer(300, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          List<Component> all = new ArrayList<Component>();
          components(w, all);
          for (Component c : all)
            if (c instanceof JList)
              for (int i = 0; i < ((JList)c).getModel().getSize(); i++)
                if (String.valueOf(((JList)c).getModel().getElementAt(i)).equals("Class Diagram"))
                  ((JList)c).setSelectedIndex(i);
          for (Component c : all)
            if (c instanceof JButton && "OK".equals(((JButton)c).getText()))
              ((JButton)c).doClick();
        }
    });
    ok.start();
    try
    {
      SwingUtilities.invokeAndWait(() -> Ide.getMainWindow().getJMenuBar().getMenu(0).getItem(0).doClick());
    }
    finally
    {
      ok.stop();
    }
    List<Object> shown = new ArrayList<Object>();
    SwingUtilities.invokeAndWait(() -> {
      for (int r = 0; r < tree().getRowCount(); r++)
        shown.add(((DefaultMutableTreeNode)tree().getPathForRow(r).getLastPathComponent()).getUserObject());
    });
    Node made = EditorManager.getEditorManager().getCurrentEditor().getContext().getNode();
    assertEquals("Class Diagram1.oxd_ana", made.getShortLabel());
    assertTrue(shown.toString(), shown.contains(made));
  }

  /**
   * File > New > Class Diagram: an empty, an invalid and a taken name are each refused with their
   * alert, the dialog asking again; a good name makes the diagram.
   */
  @Test
  public void aNewDiagramsEmptyInvalidOrTakenNameIsRefusedWithItsAlert() throws Exception
  {
    List<String> told = new ArrayList<String>();
    Function<Container, String> alert = w -> { told.add(DialogAnswers.find(w, JTextArea.class, null).getText()); return "OK"; };
    newClassDiagram(name(""), alert, name("a?b"), alert, name("Orders"));
    assertEquals("Orders.oxd_ana", EditorManager.getEditorManager().getCurrentEditor().getContext().getNode().getShortLabel());
    newClassDiagram(name("Orders"), alert, w -> "Cancel");
    assertEquals(List.of("A name must be supplied for the diagram.",
                         "The diagram name specified contains invalid characters. Use a different diagram name.",
                         "The diagram name specified already exists. Use a different diagram name."), told);
  }

  private static Function<Container, String> name(String name)
  {
    return w -> { DialogAnswers.find(w, JTextField.class, null).setText(name); return "OK"; };
  }

  /** File > New, Class Diagram in the gallery, then the steps answer the dialogs that follow. */
  @SafeVarargs
  private static void newClassDiagram(Function<Container, String>... then) throws Exception
  {
    List<Function<Container, String>> steps = new ArrayList<Function<Container, String>>(List.of(then));
    steps.add(0, w -> {
      JList list = DialogAnswers.find(w, JList.class, null);
      for (int i = 0; i < list.getModel().getSize(); i++)
        if (String.valueOf(list.getModel().getElementAt(i)).equals("Class Diagram"))
          list.setSelectedIndex(i);
      return "OK";
    });
    DialogAnswers answers = new DialogAnswers(steps.toArray(new Function[steps.size()]));
    SwingUtilities.invokeLater(() -> Ide.getMainWindow().getJMenuBar().getMenu(0).getItem(0).doClick());
    assertTrue(answers.finish());
  }

  /**
   * Job: Java files dragged from the project tree onto a lifeline of a sequence diagram, which
   * cannot show them, leave it as it was and say why, and nothing fails after.
   */
  @Test
  public void javaFilesDroppedOnALifelineAreRefusedWithTheReason() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().openDefaultEditorInFrame(URLFactory.newURL(
      IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).getDefaultLocation(), "Trace.oxd_seq")));
    DiagramView view = ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentView();
    Item lifeline = new Item();
    lifeline.setType("oxd_seq");
    lifeline.setInfo(MMLifeline.TYPE$);
    PaletteController.getInstance().setSelectedItem(new PaletteItemImpl(lifeline));
    ClassDiagramEdgesTest.mouse(view.getDrawingPanel(), MouseEvent.MOUSE_PRESSED, 100, 60);
    ClassDiagramEdgesTest.mouse(view.getDrawingPanel(), MouseEvent.MOUSE_RELEASED, 100, 60);
    List<String> told = new ArrayList<String>();
    List<Throwable> uncaught = new ArrayList<Throwable>();
    Thread.setDefaultUncaughtExceptionHandler((t, x) -> uncaught.add(x));
    DialogAnswers answers = new DialogAnswers(w -> { told.add(DialogAnswers.find(w, JTextArea.class, null).getText()); return "OK"; });
    List<String> before = kinds(view.getDoc());
    assertTrue(before.toString(), before.contains("SMLifeline"));
    drag("Trace.oxd_seq", JavaSourceNode.class, before.size());
    assertTrue(answers.finish());
    Thread.setDefaultUncaughtExceptionHandler(null);
    assertEquals(List.of(), uncaught);
    assertTrue(told.toString(), told.get(0).startsWith("The element you tried to drag onto the diagram cannot be represented as a shape"));
    assertEquals(before, kinds(view.getDoc()));
  }

  static void components(Component c, List<Component> found)
  {
    found.add(c);
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
        components(child, found);
  }

  public static JTree tree()
  {
    return (JTree)((JScrollPane)Ide.getMainWindow().getNavigator().getGUI()).getViewport().getView();
  }

  /**
   * Opens a new diagram of the file name, then drags the project tree's entries of the kind onto
   * it with the mouse; the diagram, once it has the number of shapes (or after ten seconds).
   */
  public static Diagram drag(String diagram, Class kind, int shapes) throws Exception
  {
    DiagramView[] view = new DiagramView[1];
    Point[] from = new Point[1];
    SwingUtilities.invokeAndWait(() -> {
      EditorManager.getEditorManager().openDefaultEditorInFrame(URLFactory.newURL(
        IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).getDefaultLocation(), diagram));
      view[0] = ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentView();
      Ide.getMainWindow().getNavigator().refresh();
      JTree tree = tree();
      List<TreePath> rows = new ArrayList<TreePath>();
      for (int r = 0; r < tree.getRowCount(); r++)
      {
        tree.expandRow(r);
        if (kind.isInstance(((DefaultMutableTreeNode)tree.getPathForRow(r).getLastPathComponent()).getUserObject()))
          rows.add(tree.getPathForRow(r));
      }
      tree.setSelectionPaths(rows.toArray(new TreePath[0]));
      tree.scrollPathToVisible(rows.get(0));
      Rectangle b = tree.getPathBounds(rows.get(0));
      from[0] = new Point(b.x + b.width / 2, b.y + b.height / 2);
      SwingUtilities.convertPointToScreen(from[0], tree);
    });
    Point to = view[0].getDrawingPanel().getLocationOnScreen();
    to.translate(150, 100);
    s_drop = new Point2D.Float(150, 100);
    view[0].getDC().getTransform().DPtoLP(s_drop);
    // the tree drags through the default drag source: the drag is seen to move before the release and to end after it
    CountDownLatch moved = new CountDownLatch(1), ended = new CountDownLatch(1);
    DragSourceAdapter listener = new DragSourceAdapter()
    {
      public void dragMouseMoved(DragSourceDragEvent e)
      {
        moved.countDown();
      }

      public void dragDropEnd(DragSourceDropEvent e)
      {
        ended.countDown();
      }
    };
    DragSource.getDefaultDragSource().addDragSourceListener(listener);
    DragSource.getDefaultDragSource().addDragSourceMotionListener(listener);
    Robot robot = new Robot();
    robot.setAutoDelay(20);
    robot.mouseMove(from[0].x, from[0].y);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    // each step is seen before the next, so a busy machine starts and ends the drag as a person would
    for (int i = 1; i <= 10; i++)
    {
      robot.mouseMove(from[0].x + (to.x - from[0].x) * i / 10, from[0].y + (to.y - from[0].y) * i / 10);
      SwingUtilities.invokeAndWait(() -> { });
      Thread.sleep(50);
    }
    // a drag that starts late (the first of the process) is moved over the drop point until it moves
    for (int i = 0; i < 100 && moved.getCount() > 0; i++)
    {
      robot.mouseMove(to.x + i % 2, to.y);
      robot.waitForIdle();
      moved.await(100, TimeUnit.MILLISECONDS);
    }
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    robot.waitForIdle();  // the drag is over: the X server has taken the release before anything goes on
    ended.await(10, TimeUnit.SECONDS);
    DragSource.getDefaultDragSource().removeDragSourceListener(listener);
    DragSource.getDefaultDragSource().removeDragSourceMotionListener(listener);
    Diagram d = view[0].getDoc();
    // the drop lays the shapes out on a thread of its own
    for (int i = 0; i < 100 && (kinds(d).size() < shapes || Thread.getAllStackTraces().keySet().stream()
                                  .anyMatch(t -> t.getName().startsWith("progress: "))); i++)
      Thread.sleep(100);
    return d;
  }

  private static List<String> kinds(Diagram d) throws Exception
  {
    List<String> kinds = new ArrayList<String>();
    SwingUtilities.invokeAndWait(() -> {
      for (Iterator it = d.contents(); it.hasNext();)
        kinds.add(it.next().getClass().getSimpleName());
    });
    return kinds;
  }
}
