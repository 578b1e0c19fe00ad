package oracle.bm.ucmodel;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.PageView;
import oracle.bm.ucmodel.shape.UMSubject;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;

import org.junit.Test;

/**
 * Job: a subject is placed on a use case diagram as an expanded system boundary of its default
 * size; the diagram is saved, and opened from a file that has lost the subject's size (as one
 * from another tool), it gets that default size again.
 */
public class SubjectSizeTest
{
  @Test
  public void expandedSubjectKeepsItsDefaultSize() throws Exception
  {
    PageView view = UseCaseDiagramTest.openNewDiagram("req/Scope.oxd_usc");
    UseCaseDiagramTest.palette(MMSubject.ME$.getName());
    UseCaseDiagramTest.click(view, 40, 40);
    UMSubject subject = (UMSubject)UseCaseDiagramTest.shapes((Diagram)view.getDoc(), UMSubject.class).get(0);
    assertEquals("expanded", subject.getNodeState());
    assertEquals(new Rectangle2D.Float(40, 40, 200, 300), subject.getExtent(new Rectangle2D.Float()));

    AppContext context = (AppContext)EditorManager.getEditorManager().getCurrentEditor();
    Node node = (Node)((Editor)context).getContext().getNode();
    node.markDirty(true);
    node.save();
    EditorManager.getEditorManager().closeEditor((Editor)context);
    File file = new File(node.getURL().toURI());
    String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
    Files.write(file.toPath(), text.replaceAll("<dimension\\s+height=\"300.0\"\\s+name=\"elementSize\"\\s+width=\"200.0\"/>", "")
                                   .getBytes("UTF-8"));

    Node reread = NodeFactory.findOrCreate(node.getURL());
    Editor again = EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, ((Editor)context).getContext().getProject(), reread, null));
    Diagram diagram = (Diagram)((AppContext)again).getCurrentDiagram();
    subject = (UMSubject)UseCaseDiagramTest.shapes(diagram, UMSubject.class).get(0);
    assertEquals("expanded", subject.getNodeState());
    assertEquals(new Rectangle2D.Float(40, 40, 200, 300), subject.getExtent(new Rectangle2D.Float()));
  }
}
