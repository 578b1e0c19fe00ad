/*
 * Writes Java sources, places class shapes on diagrams and renames classes through the diagram.
 * One test drives the name redactor directly; the others use clicks and keystrokes in place.
 * Assertions read back the source files, the shapes' qualified names, and diagrams reopened after
 * a new start. The last test drives two refused edits and checks that the noted messages arrive in
 * order and that the sources keep their fixture text.
 */
package oracle.bm.jcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.common.BaseDiagram;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;

import org.junit.Test;

/**
 * A class renamed through its name on the diagram is renamed in its source and in the sources
 * that use it; its shapes follow, on this diagram and on the other open ones. Typed in place, a name another
 * class has, or a field name that is not a Java identifier, is refused with its message, and no file is touched.
 */
public class RenameClassTest
{
    @Test
    public void renameThroughTheDiagram() throws Exception
    {
        // Order uses Book through an import, a generic argument, a qualified type and a
        // constructor call, and also holds the string literal "Book". The expected text after the
        // rename keeps that literal unchanged.
        JavaClassDiagramFixture f = new JavaClassDiagramFixture(
            "shop/Book.java", "package shop;\n\npublic class Book\n{\n  public Book() {}\n\n  static Book copy(Book b) { return b; }\n}\n",
            "sales/Order.java", "package sales;\n\nimport java.util.List;\nimport shop.Book;\n\npublic class Order\n{\n"
                              + "  private List<Book> books;\n  private shop.Book first = new Book();\n  private String title = \"Book\";\n}\n");
        Diagram d = f.m_view.getDoc();
        ElementReference book = JCMResolveUtil.makeER("shop.Book");
        d.createShapesFromInfo(new InfoMap[] { new InfoMap(book) }, true, new Point2D.Float(20, 20));
        JCMClassifier shape = (JCMClassifier)d.getShapeByReference(book);
        // A second diagram in the project's default location also shows Book, so the rename can be
        // checked on a shape of another open diagram.
        Node otherNode = NodeFactory.findOrCreate(URLFactory.newURL(
            IDEModelerProjectContext.getContextFor(f.m_project).getDefaultLocation(), "shop/Other.oxd_java"));
        Diagram other = ((AppContext)EditorManager.getEditorManager().openEditorInFrame(
            null, new Context(null, f.m_project, otherNode, null))).getCurrentView().getDoc();
        other.createShapesFromInfo(new InfoMap[] { new InfoMap(book) }, true, new Point2D.Float(20, 20));

        // The redactor runs without mouse events. setObject binds it to the Book reference,
        // startRedact fills its text component with the current name, and endRedact commits the
        // edit, returning true when it is accepted.
        Redactor r = shape.getRegisteredElement().getRedactor(f.m_view, "nameOfShape", null);
        r.setObject(null, book);
        r.startRedact();
        assertEquals("Book", r.getComponent().getText());
        r.getComponent().setText("Volume");
        assertTrue(r.endRedact());

        // The rename moves the source: Book.java is gone, and Volume.java has the new class name,
        // constructor and the method's return and parameter types, while the parameter name b
        // stays.
        assertFalse(new File(f.m_src, "shop/Book.java").exists());
        assertEquals("package shop;\n\npublic class Volume\n{\n  public Volume() {}\n\n  static Volume copy(Volume b) { return b; }\n}\n",
                     f.read("shop/Volume.java"));
        assertEquals("package sales;\n\nimport java.util.List;\nimport shop.Volume;\n\npublic class Order\n{\n"
                     + "  private List<Volume> books;\n  private shop.Volume first = new Volume();\n  private String title = \"Book\";\n}\n",
                     f.read("sales/Order.java"));
        // The shape fetched before the rename now reports the new qualified name and Java class.
        assertEquals("shop.Volume", shape.getQualifiedName());
        assertEquals("Volume", shape.getJavaClass().getName());

        // Draining the event queue lets queued updates reach the other diagram before its shape is
        // looked up under shop.Volume.
        SwingUtilities.invokeAndWait(() -> {});
        JCMClassifier inOther = (JCMClassifier)other.getShapeByReference(JCMResolveUtil.makeER("shop.Volume"));
        assertEquals("Volume", inOther.getJavaClass().getName());
    }

    /**
     * On a saved diagram, Lion renamed to Tiger in place, Save All and a new start: its extends edge and the three
     * references with Keeper are back; so they are after Tiger renamed to Puma, Save All and a new start.
     */
    @Test
    public void edgesOfARenamedClassAreBackAfterANewStart() throws Exception
    {
        // The grid uses i % 2 for the column and i / 2 for the row, so Animal sits at (20, 20),
        // Lion at (260, 20) and Keeper at (20, 220).
        JavaClassDiagramFixture f = new JavaClassDiagramFixture(JavaClassDiagramFixture.ZOO);
        String[] names = { "zoo.Animal", "zoo.Lion", "zoo.Keeper" };
        for (int i = 0; i < names.length; i++)
            f.m_view.getDoc().createShapesFromInfo(new InfoMap[] { new InfoMap(JCMResolveUtil.makeER(names[i])) }, true,
                                                   new Point2D.Float(20 + 240 * (i % 2), 20 + 200 * (i / 2)));
        // Four edges: Lion's extends edge plus the three references with Keeper.
        assertEquals(4, ((BaseDiagram)f.m_view.getDoc()).getShapeSet().size(DiagramEdge.class));
        // Saving before the first rename means each new start reads a diagram written to disk.
        ActivityDiagramTest.saveAll();
        AppContext again = (AppContext)f.m_editor;
        String[] renames = { "Lion", "Tiger", "Puma" };
        // Each pass renames renames[i - 1] to renames[i], first Lion to Tiger and then Tiger to
        // Puma. The editor returned by the new start becomes again for the next pass.
        for (int i = 1; i < renames.length; i++)
        {
            DiagramView view = again.getCurrentView();
            view.getDrawingPanel().setSize(500, 400);
            JCMClassifier shape = (JCMClassifier)view.getDoc().getShapeByReference(JCMResolveUtil.makeER("zoo." + renames[i - 1]));
            // The first click selects the shape and the second opens its name in the in-place
            // editor.
            JavaClassDiagramFixture.clickSlot(view, shape, "nameOfShape", 0);
            JavaClassDiagramFixture.clickSlot(view, shape, "nameOfShape", 0);
            JavaClassDiagramFixture.type(view, renames[i], KeyEvent.VK_ENTER);
            SwingUtilities.invokeAndWait(() -> {});
            // The cast is needed because again is typed as AppContext, while reopenAfterNewStart
            // takes an Editor.
            again = ActivityDiagramTest.reopenAfterNewStart((Editor)again);
            BaseDiagram d = (BaseDiagram)again.getCurrentDiagram();
            assertTrue(d.contains(JCMResolveUtil.makeER("zoo." + renames[i])));
            assertFalse(d.contains(JCMResolveUtil.makeER("zoo." + renames[i - 1])));
            // The count stays four after each rename, so no edge is lost or doubled across the new
            // start.
            assertEquals(4, d.getShapeSet().size(DiagramEdge.class));
            // Edge references are built from the class name; for the first pass they are
            // "zoo.Tiger extends zoo.Animal" of type JavaExtends and "zoo.Tiger::keeper" of type
            // JavaAssociation.
            assertTrue(d.contains(ElementReference.createElementReference("zoo." + renames[i] + " extends zoo.Animal", "JavaExtends")));
            assertTrue(d.contains(ElementReference.createElementReference("zoo." + renames[i] + "::keeper", "JavaAssociation")));
        }
    }

    @Test
    public void refusedNamesShowTheirMessageInPlace() throws Exception
    {
        JavaClassDiagramFixture f = new JavaClassDiagramFixture(JavaClassDiagramFixture.ZOO);
        ElementReference lion = JCMResolveUtil.makeER("zoo.Lion");
        f.m_view.getDoc().createShapesFromInfo(new InfoMap[] { new InfoMap(lion) }, true, new Point2D.Float(20, 20));
        f.m_view.getDrawingPanel().setSize(500, 400);
        JCMClassifier shape = (JCMClassifier)f.m_view.getDoc().getShapeByReference(lion);
        List<String> seen = new ArrayList<String>();
        // noteMessages collects each shown message into seen through a Timer, which is stopped
        // once both refusals have been made.
        Timer messages = JavaClassDiagramFixture.noteMessages(seen);
        // the class's name (a click selects it, a second edits it), typed in place: another class's name is
        // refused, the editor stays
        JavaClassDiagramFixture.clickSlot(f.m_view, shape, "nameOfShape", 0);
        JavaClassDiagramFixture.clickSlot(f.m_view, shape, "nameOfShape", 0);
        // Animal is a class of the fixture, so this name is refused and the in-place editor stays
        // open; Escape then closes it before the field edit.
        JavaClassDiagramFixture.type(f.m_view, "Animal", KeyEvent.VK_ENTER);
        assertEquals(List.of("A class with this name already exists"), seen);
        JavaClassDiagramFixture.type(f.m_view, "", KeyEvent.VK_ESCAPE);
        // a new field whose name is not a Java identifier, in the empty row
        JavaClassDiagramFixture.clickSlot(f.m_view, shape, "attributesOfClass", 2);
        JavaClassDiagramFixture.clickSlot(f.m_view, shape, "attributesOfClass", 2);
        // The field is typed in "name : type" form, and a name starting with a digit fails the
        // Java identifier check.
        JavaClassDiagramFixture.type(f.m_view, "9bad : int", KeyEvent.VK_ENTER);
        messages.stop();
        assertEquals(List.of("A class with this name already exists", "The field name is not a valid Java identifier"), seen);
        // After the second refusal the editor is still showing.
        assertTrue(JavaClassDiagramFixture.inPlaceEditor(f.m_view) != null);
        // Both sources still equal the fixture texts they were written from, so neither refused
        // edit wrote a file.
        assertEquals(JavaClassDiagramFixture.ZOO[3], f.read("zoo/Animal.java"));
        assertEquals(JavaClassDiagramFixture.ZOO[5], f.read("zoo/Lion.java"));
    }
}
