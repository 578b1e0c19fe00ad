package oracle.bm.jcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import java.awt.geom.Point2D;
import java.io.File;

import javax.swing.SwingUtilities;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.bm.util.alert.CWException;
import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.refactoring.RefactoringManager;

import org.junit.Test;

/**
 * A class renamed through its name on the diagram is renamed in its source and in the sources
 * that use it; its shapes follow, on this diagram and on the other open ones. A name another class has is
 * refused with a message, and no file is touched.
 */
public class RenameClassTest
{
    @Test
    public void renameThroughTheDiagram() throws Exception
    {
        JavaClassDiagramFixture f = new JavaClassDiagramFixture(
            "shop/Book.java", "package shop;\n\npublic class Book\n{\n  public Book() {}\n\n  static Book copy(Book b) { return b; }\n}\n",
            "sales/Order.java", "package sales;\n\nimport java.util.List;\nimport shop.Book;\n\npublic class Order\n{\n"
                              + "  private List<Book> books;\n  private shop.Book first = new Book();\n  private String title = \"Book\";\n}\n");
        Diagram d = f.m_view.getDoc();
        ElementReference book = JCMResolveUtil.makeER("shop.Book");
        d.createShapesFromInfo(new InfoMap[] { new InfoMap(book) }, true, new Point2D.Float(20, 20));
        JCMClassifier shape = (JCMClassifier)d.getShapeByReference(book);
        Node otherNode = NodeFactory.findOrCreate(URLFactory.newURL(
            IDEModelerProjectContext.getContextFor(f.m_project).getDefaultLocation(), "shop/Other.oxd_java"));
        Diagram other = ((AppContext)EditorManager.getEditorManager().openEditorInFrame(
            null, new Context(null, f.m_project, otherNode, null))).getCurrentView().getDoc();
        other.createShapesFromInfo(new InfoMap[] { new InfoMap(book) }, true, new Point2D.Float(20, 20));

        Redactor r = shape.getRegisteredElement().getRedactor(f.m_view, "nameOfShape", null);
        r.setObject(null, book);
        r.startRedact();
        assertEquals("Book", r.getComponent().getText());
        r.getComponent().setText("Volume");
        assertTrue(r.endRedact());

        assertFalse(new File(f.m_src, "shop/Book.java").exists());
        assertEquals("package shop;\n\npublic class Volume\n{\n  public Volume() {}\n\n  static Volume copy(Volume b) { return b; }\n}\n",
                     f.read("shop/Volume.java"));
        assertEquals("package sales;\n\nimport java.util.List;\nimport shop.Volume;\n\npublic class Order\n{\n"
                     + "  private List<Volume> books;\n  private shop.Volume first = new Volume();\n  private String title = \"Book\";\n}\n",
                     f.read("sales/Order.java"));
        assertEquals("shop.Volume", shape.getQualifiedName());
        assertEquals("Volume", shape.getJavaClass().getName());

        SwingUtilities.invokeAndWait(() -> {});
        JCMClassifier inOther = (JCMClassifier)other.getShapeByReference(JCMResolveUtil.makeER("shop.Volume"));
        assertEquals("Volume", inOther.getJavaClass().getName());
    }

    @Test
    public void aNameAnotherClassHasIsRefused() throws Exception
    {
        JavaClassDiagramFixture f = new JavaClassDiagramFixture(JavaClassDiagramFixture.ZOO);
        ElementReference lion = JCMResolveUtil.makeER("zoo.Lion");
        f.m_view.getDoc().createShapesFromInfo(new InfoMap[] { new InfoMap(lion) }, true, new Point2D.Float(20, 20));
        Redactor r = ((JCMClassifier)f.m_view.getDoc().getShapeByReference(lion)).getRegisteredElement().getRedactor(f.m_view, "nameOfShape", null);
        r.setObject(null, lion);
        r.startRedact();
        r.getComponent().setText("Animal");
        assertEquals("A class with this name already exists", assertThrows(CWException.class, r::endRedact).getMessage());
        assertEquals(JavaClassDiagramFixture.ZOO[3], f.read("zoo/Animal.java"));
        assertEquals(JavaClassDiagramFixture.ZOO[5], f.read("zoo/Lion.java"));
        // the refactoring itself overwrites no file of the new name
        f.write("zoo/Cage.java", "package zoo;\n");
        assertFalse(RefactoringManager.getRefactoringManager().renameClass(f.m_project, "zoo.Lion", "Cage"));
        assertEquals(JavaClassDiagramFixture.ZOO[5], f.read("zoo/Lion.java"));
    }
}
