package oracle.bm.acmodel;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.activitymodel.DrillDownTest;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.typemodel.shape.TMExtends;
import oracle.bm.typemodel.shape.TMImplements;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ideimpl.ConnectionDropTest;
import oracle.ideimpl.Main;
import oracle.ideimpl.ProjectTreeTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** Relations between classes on class diagrams made with File > New, classes placed from the palette. */
public class ClassRelationsTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Main.main(new String[] { Files.createTempDirectory("rel").toFile().getPath() });
  }

  /** File > New, a class diagram of the name; its editor. */
  private static Editor newDiagram(String name) throws Exception
  {
    ConnectionDropTest.newDiagram("Class Diagram", name);
    return EditorManager.getEditorManager().getCurrentEditor();
  }

  /**
   * A generalization and a realization drawn from the palette, then added with their classes to
   * another diagram by Model > Add to Diagram, picking their rows: both end in their arrowhead there,
   * also after Save All and a new start.
   */
  @Test
  public void relationsAddedToADiagramHaveTheirArrowhead() throws Exception
  {
    Editor editor = ClassDiagramEdgesTest.threeShapes(newDiagram("Arrows"), MMUMLInterface.TYPE$);
    ClassDiagramEdgesTest.drag(editor, MMClassifierGeneralization.TYPE$, 60, 60, 340, 60);
    ClassDiagramEdgesTest.drag(editor, MMRealization.TYPE$, 60, 70, 60, 270);
    newDiagram("Added");
    ProjectTreeTest.addToDiagram("Class1", "Class2", "Interface1", MMClassifierGeneralization.TYPE$, MMRealization.TYPE$);
    Diagram added = DrillDownTest.current();
    for (Diagram d : new Diagram[] { added, ActivityDiagramTest.reopenAfterNewStart((Editor)added.getApplicationContext()).getCurrentDiagram() })
      for (Class kind : new Class[] { TMExtends.class, TMImplements.class })
        assertTrue(kind.getName(), ((DiagramEdge)d.getShapeSet().shapes(kind).next()).getPathRef().getLastGlyph() instanceof ArrowHead);
  }
}
