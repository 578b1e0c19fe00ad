/*
 * Builds a four-class diagram by palette drags in a fresh IDE session, then picks each layout
 * command and checks the resulting shape extents. The extents helper takes snapshots of the
 * extents, in the order of the shapes given, so that whole lists can be compared after Undo, after
 * Grid and after a reopen. assertLayers turns the layer order into a test on coordinates along one
 * axis. clickBelowAll clears the selection before the commands that must lay out every shape.
 */
package oracle.bm.acmodel;

import static oracle.bm.acmodel.OptimizeShapeSizeTest.extent;
import static oracle.bm.acmodel.OptimizeShapeSizeTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.EditJobsTest;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.jcm.JavaClassDiagramFixture;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ideimpl.Main;

import org.junit.Test;

/**
 * Job: Model > Lay Out Shapes on a class diagram of Animal, Lion and Tiger with generalizations to
 * Animal and Keeper with an association to Lion: with nothing selected, each Hierarchical item puts
 * Animal before Lion and Tiger, and Lion before Keeper, in its direction, Edit > Undo takes the
 * last back; Grid puts two selected classes in a row, leaving the others; Symmetrical puts all
 * around a circle; kept after Save All and a new start.
 */
public class LayOutShapesTest
{
  @Test
  public void eachStyleLaysOutTheSelectedOrAllShapes() throws Exception
  {
    Main.main(new String[] { Files.createTempDirectory("layout").toFile().getPath() });
    IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).ensureModelerProjectSettings();
    Editor editor = VisualPropertiesTest.open("zoo/Zoo.oxd_ana");
    DiagramView view = ((AppContext)editor).getCurrentView();
    List<DiagramShape> classes = new ArrayList<DiagramShape>();
    // Each class spans 100 by 60 from its point; the last element added after each drag is taken
    // as its shape, so the list's order is animal, lion, tiger, keeper.
    for (int[] at : new int[][] { { 400, 450 }, { 20, 250 }, { 400, 20 }, { 200, 20 } })
    {
      ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, at[0], at[1], at[0] + 100, at[1] + 60);
      classes.add((DiagramShape)view.getDoc().getContents().getLastElement());
    }
    DiagramShape animal = classes.get(0), lion = classes.get(1), tiger = classes.get(2), keeper = classes.get(3);
    // The ends fall inside the shapes: (70,280) is within lion's 20..120 by 250..310 and (450,480)
    // within animal's 400..500 by 450..510, so lion generalizes to animal; the next drag starts
    // inside tiger, and the association runs from inside keeper to lion.
    ClassDiagramEdgesTest.drag(editor, MMClassifierGeneralization.TYPE$, 70, 280, 450, 480);
    ClassDiagramEdgesTest.drag(editor, MMClassifierGeneralization.TYPE$, 450, 50, 450, 480);
    ClassDiagramEdgesTest.drag(editor, MMAssociation.TYPE$, 250, 50, 70, 280);
    // With nothing selected, the hierarchical commands act on all four classes.
    clickBelowAll(view);

    pick(DiagramConstants.ACT_HIERARCHICAL_TTB_LAYOUT);
    assertLayers(false, animal, lion, tiger, keeper);
    pick(DiagramConstants.ACT_HIERARCHICAL_BTT_LAYOUT);
    assertLayers(false, keeper, lion, tiger, animal);
    pick(DiagramConstants.ACT_HIERARCHICAL_LTR_LAYOUT);
    assertLayers(true, animal, lion, tiger, keeper);
    // Snapshot after left-to-right, which the single Undo after right-to-left must restore
    // exactly.
    List<Rectangle2D.Float> across = extents(classes);
    pick(DiagramConstants.ACT_HIERARCHICAL_RTL_LAYOUT);
    assertLayers(true, keeper, lion, tiger, animal);
    EditJobsTest.edit("Undo");
    assertEquals("one step undone", across, extents(classes));

    // A plain click on lion, then a Shift click on tiger, leaves both selected for Grid.
    JavaClassDiagramFixture.click(view, lion.getPrimaryElement(), 0);
    JavaClassDiagramFixture.click(view, tiger.getPrimaryElement(), InputEvent.SHIFT_DOWN_MASK);
    pick(DiagramConstants.ACT_GRID_LAYOUT);
    assertEquals(extent(lion).y, extent(tiger).y, 0f);
    assertTrue(extent(lion) + " " + extent(tiger), !extent(lion).intersects(extent(tiger)));
    // Indices 0 and 3 of the left-to-right snapshot are animal and keeper, which Grid must not
    // move.
    assertEquals(List.of(across.get(0), across.get(3)), extents(List.of(animal, keeper)));

    // Clears the Grid selection so Symmetrical takes all four classes.
    clickBelowAll(view);
    pick(DiagramConstants.ACT_SYMMETRIC_LAYOUT);
    Point2D.Float centre = new Point2D.Float();
    for (Rectangle2D.Float r : extents(classes))
      centre.setLocation(centre.x + r.getCenterX() / 4, centre.y + r.getCenterY() / 4);
    // A zero radius would mean all centres coincide, which the later per-shape check would
    // otherwise pass.
    double radius = centre.distance(extent(animal).getCenterX(), extent(animal).getCenterY());
    assertTrue(radius > 0);
    for (Rectangle2D.Float r : extents(classes))
      assertEquals("around one centre", radius, centre.distance(r.getCenterX(), r.getCenterY()), 1);

    List<Rectangle2D.Float> laidOut = extents(classes);
    DiagramView again = ActivityDiagramTest.reopenAfterNewStart(editor).getCurrentView();
    List<Rectangle2D.Float> kept = new ArrayList<Rectangle2D.Float>();
    // The reopened diagram holds new shape objects, so each is looked up by its old shape's
    // primary element.
    for (DiagramShape shape : classes)
      kept.add(extent(again.getDoc().getShapeByReference(shape.getPrimaryElement())));
    assertEquals(laidOut, kept);
  }

  /** A click on the diagram below its shapes, which selects none. */
  private static void clickBelowAll(DiagramView view) throws Exception
  {
    // 5 right of the union's left edge and 20 below its bottom, so the point lies outside every
    // shape.
    Rectangle2D.Float all = view.getDoc().getContents().getExtent(new Rectangle2D.Float());
    JavaClassDiagramFixture.click(view, new Point2D.Float(all.x + 5, all.y + all.height + 20), 0, 1);
  }

  private static List<Rectangle2D.Float> extents(List<DiagramShape> shapes)
  {
    List<Rectangle2D.Float> all = new ArrayList<Rectangle2D.Float>();
    for (DiagramShape shape : shapes)
      all.add(extent(shape));
    return all;
  }

  /** first's layer wholly before second's and third's (side by side in it), and those before last's. */
  private static void assertLayers(boolean across, DiagramShape first, DiagramShape second, DiagramShape third,
                                   DiagramShape last)
  {
    // Strict inequalities demand a gap between layers; equal starts put second and third in one
    // layer, x when across, y otherwise.
    Rectangle2D.Float a = extent(first), b = extent(second), c = extent(third), d = extent(last);
    String all = a + " " + b + " " + c + " " + d;
    if (across)
      assertTrue(all, a.getMaxX() < b.x && b.x == c.x && b.getMaxX() < d.x);
    else
      assertTrue(all, a.getMaxY() < b.y && b.y == c.y && b.getMaxY() < d.y);
  }
}
