package oracle.bm.umlmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.MenuSelectionManager;

import oracle.bm.acmodel.ClassDiagramEdgesTest;
import oracle.bm.acmodel.ShapeContextMenuTest;
import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.typemodel.shape.TMAssociation;
import oracle.bm.ucmodel.shape.UMExtends;
import oracle.bm.ucmodel.shape.UMIncludes;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ideimpl.ConnectionDropTest;
import oracle.ideimpl.Main;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteImpl;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Edges and attachments drawn from the palette on use case and sequence diagrams made with File >
 * New: after Save All and a new start on the folder, the diagram opened again shows them.
 */
public class EdgesAfterNewStartTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Main.main(new String[] { Files.createTempDirectory("edges").toFile().getPath() });
    IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).ensureModelerProjectSettings();
  }

  /** The item of the palette page picked, then a press, a drag and a release on the current diagram. */
  static void draw(String page, String item, int x1, int y1, int x2, int y2)
  {
    PaletteController.getInstance().setSelectedItem(PaletteImpl.getInstance().getItems(page).stream()
      .filter(i -> item.equals(i.getItem().getInfo())).findFirst().get());
    Component panel = ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentView().getDrawingPanel();
    ClassDiagramEdgesTest.mouse(panel, MouseEvent.MOUSE_PRESSED, x1, y1);
    ClassDiagramEdgesTest.mouse(panel, MouseEvent.MOUSE_DRAGGED, x2, y2);
    ClassDiagramEdgesTest.mouse(panel, MouseEvent.MOUSE_RELEASED, x2, y2);
  }

  static List<DiagramElement> shapes(Diagram d, Class type)
  {
    List<DiagramElement> found = new ArrayList<DiagramElement>();
    for (Iterator it = d.getContents().shapes(type); it.hasNext();)
      found.add((DiagramElement)it.next());
    return found;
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
    ConnectionDropTest.newDiagram("Use Case Diagram", "Sales");
    draw("Use Case", "Actor", 60, 100, 60, 100);
    draw("Use Case", "Actor", 60, 300, 60, 300);
    draw("Use Case", "Datatype", 300, 100, 300, 100);
    draw("Use Case", "RAssociation$RAss1M", 70, 110, 310, 110);
    draw("Use Case", "RAssociation$RAss1MD", 70, 110, 70, 310);
    Diagram d = ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentDiagram();
    assertEquals(2, shapes(d, TMAssociation.class).size());
    contextMenus(d, TMAssociation.class);
    Diagram again = afterNewStart();
    assertEquals(2, shapes(again, TMAssociation.class).size());
    contextMenus(again, TMAssociation.class);
  }

  /** An Include and an Extend, each from UseCase1 to UseCase2. */
  @Test
  public void includeBesideExtend() throws Exception
  {
    ConnectionDropTest.newDiagram("Use Case Diagram", "Steps");
    draw("Use Case", "UseCase", 60, 100, 60, 100);
    draw("Use Case", "UseCase", 300, 100, 300, 100);
    draw("Use Case", "Include", 70, 110, 310, 110);
    draw("Use Case", "Extend", 70, 110, 310, 110);
    Diagram again = afterNewStart();
    assertEquals(1, shapes(again, UMIncludes.class).size());
    assertEquals(1, shapes(again, UMExtends.class).size());
  }
}
