package oracle.ideimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.bm.jcm.DropJavaFilesTest;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.jdeveloper.cm.dt.browser.jdbc.RelationNode;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.modeler.diagram.EJBDiagramTest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tables and the view of a database connection of connections.xml, listed under Connections in the project
 * tree, dragged onto a Java class diagram and an EJB 2.1 diagram: the chooser offers what the
 * diagram's project takes, and the classes or entity beans made are there after a new start.
 */
public class ConnectionDropTest
{
  private static File s_dir;

  @BeforeClass
  public static void start() throws Exception
  {
    File home = Files.createTempDirectory("conn").toFile();
    s_dir = new File(home, "app");
    File db = new File(home, "shopdb");
    write(new File(home, "connections.xml"), "<?xml version='1.0' encoding='UTF-8'?>\n"
          + "<!DOCTYPE properties SYSTEM 'http://java.sun.com/dtd/properties.dtd'>\n<properties>"
          + "<entry key='Shop.type'>JDBC</entry><entry key='Shop.folder'>" + db + "</entry></properties>");
    write(new File(db, "SHOP/ORDERS.table.xml"), "<table id='t1' name='ORDERS'><column id='c1' name='ORDER_NO'><datatype name='NUMBER'/>"
          + "</column><column id='c2' name='CUSTOMER'><datatype name='VARCHAR2'/></column></table>");
    write(new File(db, "SHOP/ITEMS.table.xml"), "<table id='t2' name='ITEMS'><column id='c3' name='ITEM_NO'><datatype name='NUMBER'/>"
          + "</column><column id='c4' name='SHIPPED'><datatype name='DATE'/></column></table>");
    write(new File(db, "SHOP/ORDER_VIEW.view.xml"), "<view id='v1' name='ORDER_VIEW'><query><select><sql>ORDERS.ORDER_NO</sql></select>"
          + "<select><sql>ORDERS.CUSTOMER</sql></select><from><sql>ORDERS</sql></from></query></view>");
    System.setProperty("cm.connections.dir", home.getPath());
    Main.main(new String[] { s_dir.getPath() });
    IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).ensureModelerProjectSettings();
  }

  private static void write(File f, String text) throws Exception
  {
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes("UTF-8"));
  }

  /** The connection's tables and view dragged with the mouse from the project tree onto a new diagram of the name (the project tree test's drag). */
  static void drag(String diagram, int shapes) throws Exception
  {
    ProjectTreeTest.drag(diagram, RelationNode.class, shapes);
  }

  /** Answers the chooser with the handler of the name; the names it offered, its first choice first. */
  static Function<Container, String> chooser(String choice, List<String> offered)
  {
    return w -> {
      JList list = DialogAnswers.find(w, JList.class, null);
      offered.add(((DropHandler)list.getSelectedValue()).getName());
      for (int i = 0; i < list.getModel().getSize(); i++)
      {
        offered.add(((DropHandler)list.getModel().getElementAt(i)).getName());
        if (offered.get(offered.size() - 1).equals(choice))
          list.setSelectedIndex(i);
      }
      return "OK";
    };
  }

  private static List<String> names(Diagram d) throws Exception
  {
    List<String> names = new ArrayList<String>();
    SwingUtilities.invokeAndWait(() -> {
      for (Iterator it = d.contents(); it.hasNext();)
        names.add(((DiagramElement)it.next()).getName());
    });
    return names;
  }

  private static Diagram current()
  {
    return ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentDiagram();
  }

  /** The view as the tables: a class with a field and its accessors per column (the view was refused with a ClassCastException). */
  @Test
  public void tablesAndViewsMakeJavaClassesWithAFieldAndAccessorsPerColumn() throws Exception
  {
    List<String> offered = new ArrayList<String>();
    DialogAnswers answers = new DialogAnswers(chooser("Java Classes ( TopLink persistence )", offered));
    drag("shop/Tables.oxd_java", 3);
    assertTrue(answers.finish());
    assertEquals("Java Classes ( TopLink persistence )", offered.get(0));
    Diagram d = current();
    assertEquals(List.of("Items", "Orders", "OrderView"), names(d));
    Iterator classes = d.getShapeSet().shapes(JCMClassifier.class);
    JCMClassifier items = (JCMClassifier)classes.next();
    classes.next();   // Orders
    JCMClassifier view = (JCMClassifier)classes.next();
    assertEquals(List.of("- itemNo : java.math.BigDecimal", "- shipped : java.sql.Timestamp"), DropJavaFilesTest.rows(items, "attributesOfClass"));
    assertEquals(List.of("+ getItemNo() : java.math.BigDecimal", "+ setItemNo(BigDecimal) : void",
                         "+ getShipped() : java.sql.Timestamp", "+ setShipped(Timestamp) : void"), DropJavaFilesTest.rows(items, "operationsOfClass"));
    assertEquals(List.of("- orderNo : String", "- customer : String"), DropJavaFilesTest.rows(view, "attributesOfClass"));
    assertEquals(List.of("+ getOrderNo() : String", "+ setOrderNo(String) : void",
                         "+ getCustomer() : String", "+ setCustomer(String) : void"), DropJavaFilesTest.rows(view, "operationsOfClass"));
    File src = new File(s_dir, "shop");
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", Files.createTempDirectory("cls").toString(),
                                                             new File(src, "Orders.java").getPath(), new File(src, "Items.java").getPath(),
                                                             new File(src, "OrderView.java").getPath()));
    Diagram again = ActivityDiagramTest.reopenAfterNewStart((Editor)d.getApplicationContext()).getCurrentDiagram();
    assertEquals(List.of("Items", "Orders", "OrderView"), names(again));
  }

  /** File > New, the diagram kind of the name chosen and the diagram named so. */
  public static void newDiagram(String kind, String name) throws Exception
  {
    DialogAnswers made = new DialogAnswers(w -> {
      JList list = DialogAnswers.find(w, JList.class, null);
      for (int i = 0; i < list.getModel().getSize(); i++)
        if (String.valueOf(list.getModel().getElementAt(i)).equals(kind))
          list.setSelectedIndex(i);
      return "OK";
    }, w -> { DialogAnswers.find(w, JTextField.class, null).setText(name); return "OK"; });
    SwingUtilities.invokeLater(() -> Ide.getMainWindow().getJMenuBar().getMenu(0).getItem(0).doClick());   // File > New
    assertTrue(made.finish());
  }

  /**
   * File > New > EJB 2.1 Diagram, then the tables and the view dropped on it: the chooser offers the project's
   * handlers, the EJB 2.1 ones of its module; each entity bean is in ejb-jar.xml with the elements
   * of the schema in its order, valid against the schema (its fields' types and accessors were attributes the
   * schema lacks), and on the diagram after Save All and a new start.
   */
  @Test
  public void tablesMakeEntityBeansOfTheEjb21Module() throws Exception
  {
    newDiagram("EJB 2.1 Diagram", "Beans");
    List<String> offered = new ArrayList<String>();
    DialogAnswers answers = new DialogAnswers(chooser("EJB 2.1 Entity Beans ( Orion persistence )", offered));
    drag("Beans.oxd_ejb", 3);
    assertTrue(answers.finish());
    assertEquals(List.of("EJB 2.1 Entity Beans ( Orion persistence )", "Java Classes ( TopLink persistence )",
                         "EJB 2.1 Entity Beans ( Orion persistence )", "EJB 2.1 Entity Beans ( TopLink persistence )"), offered);
    SwingUtilities.invokeAndWait(() -> Ide.getMainWindow().getJMenuBar().getMenu(0).getItem(3).doClick());   // File > Save All
    File ejbJar = EjbAppManager.getEjbModuleContainer(Ide.getActiveProject()).getEjbJar().getFile();
    String entity = "entity: ejb-name local-home local ejb-class persistence-type prim-key-class reentrant abstract-schema-name cmp-field cmp-field\n";
    assertEquals(entity + entity + entity, EJBDiagramTest.beans(ejbJar));
    assertEquals(List.of(), EJBDiagramTest.errors(ejbJar));
    Diagram again = ActivityDiagramTest.reopenAfterNewStart((Editor)current().getApplicationContext()).getCurrentDiagram();
    assertEquals(List.of("Items", "Orders", "OrderView"), names(again));
  }

  /** On an activity diagram, which takes no table, the drop is refused with the Warning and leaves the diagram empty. */
  @Test
  public void tablesDroppedOnAnActivityDiagramAreRefusedWithTheWarning() throws Exception
  {
    List<String> told = new ArrayList<String>();
    DialogAnswers answers = new DialogAnswers(w -> {
      told.add(((JDialog)w).getTitle() + ": " + DialogAnswers.find(w, JTextArea.class, null).getText().split("\n")[0]);
      return "OK";
    });
    drag("Flow.oxd_oam", 0);
    assertTrue(answers.finish());
    assertEquals(List.of("Warning: The element you tried to drag onto the diagram cannot be represented as a shape"), told);
    assertEquals(List.of(), names(current()));
  }
}
