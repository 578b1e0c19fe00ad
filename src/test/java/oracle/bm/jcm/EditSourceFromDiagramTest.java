package oracle.bm.jcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.shape.JCMClassifier;

import org.junit.Test;

/**
 * A class made on the diagram, and members written on a class of a Java class diagram go to its source file: a field, a method and
 * a constructor (the updater used to create no method and a constructor without its parameters); a method
 * that returns a value returns its type's default, so the class compiles.
 */
public class EditSourceFromDiagramTest
{
    @Test
    public void membersWrittenOnTheDiagramReachTheSource() throws Exception
    {
        JavaClassDiagramFixture f = new JavaClassDiagramFixture(
            "shop/Book.java", "package shop;\n\npublic class Book\n{\n}\n");
        Diagram d = f.m_view.getDoc();
        ElementReference book = JCMResolveUtil.makeER("shop.Book");
        d.createShapesFromInfo(new InfoMap[] { new InfoMap(book) }, true, new Point2D.Float(20, 20));

        edit(f.m_view, "JavaField", book, "count : int");
        edit(f.m_view, "JavaMethod", book, "String find(int key, String name)");
        edit(f.m_view, "JavaMethod", book, "Book(String title)");
        edit(f.m_view, "JavaMethod", book, "boolean hunt(Book b, int hours)");

        String src = f.read("shop/Book.java");
        assertTrue(src, src.contains("int count;"));
        assertTrue(src, src.contains("public String find(int key, String name)"));
        assertTrue(src, src.contains("public Book(String title)"));
        // the methods return their type's default, so the class compiles
        assertEquals(src, 0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d",
            Files.createTempDirectory("out").toString(), new File(f.m_src, "shop/Book.java").getPath()));
        // a class made on the diagram is a new source file in the package of the diagram's folder
        DiagramNode made = ((RegisteredNode)d.getRegisteredDiagram().getRegisteredElement("JavaInterface"))
            .createNode(null, false, (DiagramElementContainer)d);
        assertEquals("shop.Interface1", ((JCMClassifier)made).getQualifiedName());
        assertTrue(f.read("shop/Interface1.java").contains("public interface Interface1"));
        assertEquals(DropJavaFilesTest.rows((JCMClassifier)d.getShapeByReference(book), "attributesOfClass").toString(),
                     "[~ count : int]");
    }

    private static void edit(DiagramView v, String slotType, ElementReference owner, String text) throws Exception
    {
        Redactor r = v.getDoc().getRegisteredDiagram().getRegisteredElement(slotType).getRedactor(v, slotType, null);
        r.createNewObject(owner, null);
        r.startRedact();
        r.getComponent().setText(text);
        assertTrue(text, r.endRedact());
    }
}
