package oracle.bm.jcm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.EditJobsTest;
import oracle.bm.diagrammer.ViewEvents;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ideimpl.ConnectionDropTest;
import oracle.ideimpl.DialogAnswers;
import oracle.ideimpl.Main;
import oracle.ideimpl.ProjectTreeTest;
import oracle.jdeveloper.model.JavaSourceNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Java class diagrams made with File > New in a project of src/zoo: Named, Animal (implements
 * Named), Lion (extends Animal), Tiger and Keeper (fields Lion lion, List&lt;Lion&gt; others),
 * whose sources are dragged from the project tree onto them.
 */
public class JavaClassDiagramJobsTest
{
  private static File s_zoo;

  @BeforeClass
  public static void start() throws Exception
  {
    File dir = Files.createTempDirectory("zoo").toFile();
    s_zoo = new File(dir, "src/zoo");
    s_zoo.mkdirs();
    String[] sources = { "Named", "interface Named\n{\n}\n", "Animal", "abstract class Animal implements Named\n{\n}\n",
                         "Lion", "class Lion extends Animal\n{\n}\n", "Tiger", "class Tiger\n{\n}\n",
                         "Keeper", "class Keeper\n{\n  private Lion lion;\n  private java.util.List<Lion> others;\n}\n" };
    for (int i = 0; i < sources.length; i += 2)
      Files.write(new File(s_zoo, sources[i] + ".java").toPath(), ("package zoo;\n\npublic " + sources[i + 1]).getBytes("UTF-8"));
    Main.main(new String[] { dir.getPath() });
    IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).ensureModelerProjectSettings();
  }

  /** File > New, Java Class Diagram in the gallery, named; its view. */
  private static DiagramView newDiagram(String name) throws Exception
  {
    ConnectionDropTest.newDiagram("Java Class Diagram", name);
    return ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentView();
  }

  /** A new diagram of the name, with the sources dragged onto it from the project tree (Tiger's may be gone). */
  private static Diagram dropped(String name) throws Exception
  {
    newDiagram(name);
    return ProjectTreeTest.drag(name + ".oxd_java", JavaSourceNode.class, 8);
  }

  private static Diagram afterNewStart(Diagram d) throws Exception
  {
    return ActivityDiagramTest.reopenAfterNewStart((Editor)d.getApplicationContext()).getCurrentDiagram();
  }

  /**
   * Edit > Delete on Tiger, answered No in Erase From Disk, leaves it and its file; answered Yes,
   * both go, and after Save All and a new start neither is back, while Lion and its file are.
   */
  @Test
  public void deleteErasesTheClassWithItsFile() throws Exception
  {
    Diagram d = dropped("Erase");
    DiagramView view = ((AppContext)d.getApplicationContext()).getCurrentView();
    ElementReference tiger = JCMResolveUtil.makeER("zoo.Tiger");
    DialogAnswers answers = new DialogAnswers(w -> "No", w -> "Yes");
    JavaClassDiagramFixture.click(view, tiger, 0);
    EditJobsTest.delete();
    assertTrue(d.contains(tiger) && new File(s_zoo, "Tiger.java").isFile());
    JavaClassDiagramFixture.click(view, tiger, 0);
    EditJobsTest.delete();
    assertTrue(answers.finish());
    assertFalse(d.contains(tiger));
    Diagram again = afterNewStart(d);
    assertFalse(again.contains(tiger) || new File(s_zoo, "Tiger.java").exists());
    assertTrue(again.contains(JCMResolveUtil.makeER("zoo.Lion")) && new File(s_zoo, "Lion.java").isFile());
  }

  /**
   * Lion's Extends edge, Animal's Implements edge and Keeper's reference lion are drawn with their
   * arrowhead, also after Save All and a new start.
   */
  @Test
  public void extendsImplementsAndReferencesShowTheirArrowhead() throws Exception
  {
    ElementReference[] edges = { ElementReference.createElementReference("zoo.Lion extends zoo.Animal", "JavaExtends"),
                                 ElementReference.createElementReference("zoo.Animal implements zoo.Named", "JavaImplements"),
                                 ElementReference.createElementReference("zoo.Keeper::lion", "JavaAssociation") };
    Diagram d = dropped("Arrows");
    for (Diagram each : new Diagram[] { d, afterNewStart(d) })
      for (ElementReference e : edges)
        assertTrue(e.toString(), ((DiagramEdge)each.getShapeByReference(e)).getPathRef().getLastGlyph() instanceof ArrowHead);
  }

  /**
   * Right after the drop, Keeper's two references to Lion (lion, others) each end on a side of
   * both boxes, not across one, apart from each other, and no label of one lies on a label of the
   * other; so too after Save All and a new start.
   */
  @Test
  public void twoReferencesBetweenTheSameClassesAreDrawnApart() throws Exception
  {
    Diagram d = dropped("References");
    for (Diagram each : new Diagram[] { d, afterNewStart(d) })
    {
      DiagramEdge lion = (DiagramEdge)each.getShapeByReference(
        ElementReference.createElementReference("zoo.Keeper::lion", "JavaAssociation"));
      DiagramEdge others = (DiagramEdge)each.getShapeByReference(
        ElementReference.createElementReference("zoo.Keeper::others", "JavaAssociation$JavaAssList"));
      assertEndsOnTheSides(lion);
      assertEndsOnTheSides(others);
      assertTrue(lion.getStartPoint() + " " + others.getStartPoint(), lion.getStartPoint().distance(others.getStartPoint()) > 10);
      for (Rectangle2D a : labels(lion))
        for (Rectangle2D b : labels(others))
          assertFalse(a + " " + b, a.intersects(b));
    }
  }

  /** The edge ends on a side of each of its boxes and leaves the box there, not across it. */
  private static void assertEndsOnTheSides(DiagramEdge e)
  {
    Rectangle2D src = e.getSrcNode().getExtent(new Rectangle2D.Float()), dst = e.getDstNode().getExtent(new Rectangle2D.Float());
    Polyline path = e.getPathRef();
    assertTrue(path.getStartPoint() + " " + src, onSide(path.getStartPoint(), src) && !src.contains(path.getPointAlong(0.05f)));
    assertTrue(path.getEndPoint() + " " + dst, onSide(path.getEndPoint(), dst) && !dst.contains(path.getPointAlong(0.95f)));
  }

  private static boolean onSide(Point2D p, Rectangle2D r)
  {
    return new Rectangle2D.Double(r.getX() - 0.5, r.getY() - 0.5, r.getWidth() + 1, r.getHeight() + 1).contains(p)
           && !new Rectangle2D.Double(r.getX() + 0.5, r.getY() + 0.5, r.getWidth() - 1, r.getHeight() - 1).contains(p);
  }

  private static List<Rectangle2D> labels(DiagramEdge e)
  {
    List<Rectangle2D> labels = new ArrayList<Rectangle2D>();
    for (Iterator it = ((BaseDiagramEdge)e).getShapes(); it.hasNext();)
      labels.add(((DiagramShape)it.next()).getExtent(new Rectangle2D.Float()));
    return labels;
  }

  /**
   * A Java Package placed from the palette and named pen as it is placed: after Save All the
   * folder pen is there and none of its first name (package1), on disk or in the project tree.
   */
  @Test
  public void aPackageNamedInPlaceLeavesNoFolderOfItsFirstName() throws Exception
  {
    DiagramView view = newDiagram("Pens");
    ViewEvents.palette("oxd_java", JCMConstants.s_R_PACKAGE);
    JavaClassDiagramFixture.click(view, new Point2D.Float(40, 40), 0, 1);
    JavaClassDiagramFixture.type(view, "pen", KeyEvent.VK_ENTER);
    SwingUtilities.invokeAndWait(() -> Ide.getMainWindow().getJMenuBar().getMenu(0).getItem(3).doClick());   // File > Save All
    File src = s_zoo.getParentFile();
    assertTrue(new File(src, "pen").isDirectory());
    assertFalse(new File(src, "package1").exists());
    List<String> rows = new ArrayList<String>();
    SwingUtilities.invokeAndWait(() -> {
      JTree tree = ProjectTreeTest.tree();
      for (int r = 0; r < tree.getRowCount(); r++)
        rows.add(tree.getPathForRow(r).getLastPathComponent().toString());
    });
    assertTrue(rows.toString(), rows.contains("pen") && !rows.contains("package1"));
  }
}
