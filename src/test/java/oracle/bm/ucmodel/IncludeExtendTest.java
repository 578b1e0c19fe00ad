/*
 * Builds two use cases from the palette, draws an include from left to right and an extend from
 * right to left, and renames the right one. After saving and closing, it checks the files in the
 * req folder and the include link in the left use case's document. It then unloads the project's
 * modeler context and reopens the diagram, expecting the same relations between the same element
 * ids. A second test names a use case with a dollar sign and checks the include's UML paths after
 * a new start.
 */
package oracle.bm.ucmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import oracle.bm.common.CmnAppContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.PageView;
import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.ucmodel.shape.UMExtends;
import oracle.bm.ucmodel.shape.UMIncludes;
import oracle.bm.ucmodel.shape.UMUseCase;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;

import org.junit.Test;

/**
 * Job: between two use cases draw an include and an extend relation from the palette and rename
 * one; the diagram is saved and closed, the use cases are kept in their documents (the relations
 * as links in their sections), and a new session opens the diagram with both relations between the
 * same use cases.
 */
public class IncludeExtendTest
{
  /**
   * The palette item is chosen first; the press, drag and release run at y 110, just below the
   * clicks at y 100 that placed the use cases.
   */
  static void drag(PageView view, String type, int x1, int x2)
  {
    UseCaseDiagramTest.palette(type);
    UseCaseDiagramTest.mouse(view, MouseEvent.MOUSE_PRESSED, x1, 110);
    UseCaseDiagramTest.mouse(view, MouseEvent.MOUSE_DRAGGED, x2, 110);
    UseCaseDiagramTest.mouse(view, MouseEvent.MOUSE_RELEASED, x2, 110);
  }

  /** The use case on the left (placed at 60) or on the right (placed at 300). */
  static DataElement useCase(Diagram diagram, boolean left) throws Exception
  {
    // The use cases are placed at x 60 and x 300, so an extent x below 200 marks the left one;
    // null is returned if no shape matches.
    for (Object shape : UseCaseDiagramTest.shapes(diagram, UMUseCase.class))
      if (((DiagramElement)shape).getExtent(new Rectangle2D.Float()).x < 200 == left)
        return UseCaseDiagramTest.element((DiagramElement)shape);
    return null;
  }

  @Test
  public void includeAndExtendSurviveReopen() throws Exception
  {
    PageView view = UseCaseDiagramTest.openNewDiagram("req/Shop.oxd_usc");
    UseCaseDiagramTest.palette(MMUseCase.ME$.getName());
    UseCaseDiagramTest.click(view, 60, 100);
    UseCaseDiagramTest.palette(MMUseCase.ME$.getName());
    UseCaseDiagramTest.click(view, 300, 100);
    Diagram diagram = (Diagram)view.getDoc();
    DataElement left = useCase(diagram, true), right = useCase(diagram, false);
    // From 70 to 320 makes left the include's base and right its addition; the extend, from 320 to
    // 70, makes right the extender and left the extendee, as check expects.
    drag(view, MMInclude.ME$.getName(), 70, 320);
    drag(view, MMExtend.ME$.getName(), 320, 70);
    check(diagram, left, right);
    IProjectCache cache = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
    // The rename is made inside a transaction; "Pay" then names the right use case's document,
    // while the left one keeps UseCase1.
    cache.openTransaction();
    right.setProperty(MMModelElement.NAME, "Pay");
    cache.closeTransaction();

    AppContext context = (AppContext)EditorManager.getEditorManager().getCurrentEditor();
    Context ideContext = ((Editor)context).getContext();
    Node node = ideContext.getNode();
    // The diagram node is saved before its editor is closed.
    node.save();
    EditorManager.getEditorManager().closeEditor((Editor)context);
    IDEModelerProjectContext project = IDEModelerProjectContext.getContextFor(ideContext.getProject());
    File req = new File(new File(project.getModelersPath().getFirstEntry().toURI()), "req");
    // The TreeSet sorts the folder listing, so the order File.list returns does not matter.
    assertEquals("[Pay.xhtml_usc, Shop.oxd_usc, UseCase1.xhtml_usc]", new TreeSet(Arrays.asList(req.list())).toString());
    // "(?s)" lets ".*" span line breaks; the left use case's includes section must link to Pay's
    // document.
    assertTrue(new String(Files.readAllBytes(new File(req, "UseCase1.xhtml_usc").toPath()))
               .matches("(?s).*<uml:usecase_includes><p><a href=\"Pay.xhtml_usc\".*"));

    // Unloading the modeler context forces the reopened editor to build a new diagram, which
    // assertNotSame confirms.
    IDEModelerProjectContext.unloadContextFor(ideContext.getProject());
    Editor again = EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, ideContext.getProject(), node, null));
    Diagram reopened = ((AppContext)again).getCurrentDiagram();
    assertNotSame(diagram, reopened);
    assertEquals(2, UseCaseDiagramTest.shapes(reopened, UMUseCase.class).size());
    // Ids taken in the old session still match after reload.
    check(reopened, left, right);
  }

  @Test
  public void includeOfUseCaseNamedWithDollarKeptAfterNewStart() throws Exception
  {
    PageView view = UseCaseDiagramTest.openNewDiagram("req/Market.oxd_usc");
    UseCaseDiagramTest.palette(MMUseCase.ME$.getName());
    UseCaseDiagramTest.click(view, 60, 100);
    UseCaseDiagramTest.name(view, "Trade");
    UseCaseDiagramTest.palette(MMUseCase.ME$.getName());
    UseCaseDiagramTest.click(view, 300, 100);
    // The dollar sign in this name must survive in the include's addition path below.
    UseCaseDiagramTest.name(view, "Pay in US$");
    drag(view, MMInclude.ME$.getName(), 70, 320);

    Diagram again = ActivityDiagramTest.reopenAfterNewStart((Editor)view.getDoc().getApplicationContext()).getCurrentDiagram();
    assertEquals(1, UseCaseDiagramTest.shapes(again, UMIncludes.class).size());
    DataElement include = UseCaseDiagramTest.element((DiagramElement)UseCaseDiagramTest.shapes(again, UMIncludes.class).get(0));
    // The UML path is the folder and the use case name joined by a dot.
    assertEquals("req.Trade", ((CID)include.getProperty(MMInclude.BASE_REFERENCE)).getUMLPath());
    assertEquals("req.Pay in US$", ((CID)include.getProperty(MMInclude.ADDITION_REFERENCE)).getUMLPath());
  }

  /**
   * Requires exactly one include and one extend shape, with their ends compared by element id.
   */
  static void check(Diagram diagram, DataElement left, DataElement right) throws Exception
  {
    assertEquals(1, UseCaseDiagramTest.shapes(diagram, UMIncludes.class).size());
    assertEquals(1, UseCaseDiagramTest.shapes(diagram, UMExtends.class).size());
    DataElement include = UseCaseDiagramTest.element((DiagramElement)UseCaseDiagramTest.shapes(diagram, UMIncludes.class).get(0));
    DataElement extend = UseCaseDiagramTest.element((DiagramElement)UseCaseDiagramTest.shapes(diagram, UMExtends.class).get(0));
    assertEquals(left.getId(), include.getProperty(MMInclude.BASE_REFERENCE));
    assertEquals(right.getId(), include.getProperty(MMInclude.ADDITION_REFERENCE));
    assertEquals(right.getId(), extend.getProperty(MMExtend.EXTENDER));
    assertEquals(left.getId(), extend.getProperty(MMExtend.EXTENDEE));
  }
}
