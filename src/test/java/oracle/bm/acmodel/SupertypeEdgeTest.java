package oracle.bm.acmodel;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import javax.swing.JDialog;

import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.activitymodel.DrillDownTest;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.typemodel.shape.TMAssociation;
import oracle.bm.typemodel.shape.TMExtends;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ideimpl.ConnectionDropTest;
import oracle.ideimpl.Main;
import oracle.ideimpl.ProjectTreeTest;
import oracle.ideimpl.PropertiesMenuTest;

import org.junit.Test;

/**
 * Job: on a class diagram made with File > New, Class1 to Class4 from the palette, a generalization
 * from Class3 to Class2 and an association from Class4 to Class2 drawn from it, and Class2 chosen as
 * Class1's supertype in Edit > Properties: its generalization is drawn at once, each relation once,
 * and so after Save All and a new start; on another diagram, Model > Add to Diagram of Class1 and
 * Class2 alone draws it, and then of Class3 and Class4 the other two (once, with the association's
 * row picked too).
 */
public class SupertypeEdgeTest
{
  @Test
  public void relationsComeWithTheirClasses() throws Exception
  {
    Main.main(new String[] { Files.createTempDirectory("sup").toFile().getPath() });
    ConnectionDropTest.newDiagram("Class Diagram", "Shop");
    Editor editor = ClassDiagramEdgesTest.threeShapes(EditorManager.getEditorManager().getCurrentEditor(), MMUMLClass.TYPE$);
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 300, 250, 400, 310);
    ClassDiagramEdgesTest.drag(editor, MMClassifierGeneralization.TYPE$, 60, 270, 320, 60);
    ClassDiagramEdgesTest.drag(editor, MMAssociation.TYPE$, 340, 270, 340, 60);
    JDialog properties = PropertiesMenuTest.specializes(editor, 60, 40, "Class2");
    while (properties.isShowing())
      Thread.sleep(100);
    Diagram shop = DrillDownTest.current();
    assertEquals(2, shop.getShapeSet().size(TMExtends.class));
    assertEquals(3, shop.getShapeSet().size(DiagramEdge.class));

    ConnectionDropTest.newDiagram("Class Diagram", "Added");
    ProjectTreeTest.addToDiagram("Class1", "Class2");
    assertEquals(1, DrillDownTest.current().getShapeSet().size(TMExtends.class));
    ProjectTreeTest.addToDiagram("Class3", "Class4", "Association1");
    assertEquals(2, DrillDownTest.current().getShapeSet().size(TMExtends.class));
    assertEquals(1, DrillDownTest.current().getShapeSet().size(TMAssociation.class));
    Diagram again = ActivityDiagramTest.reopenAfterNewStart((Editor)shop.getApplicationContext()).getCurrentDiagram();
    assertEquals(2, again.getShapeSet().size(TMExtends.class));
  }
}
