package oracle.bm.jcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.io.File;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.shape.JCMClassifier;

import org.junit.Test;

/** A class renamed through its name on the diagram is renamed in its source, and the shape follows. */
public class RenameClassTest
{
    @Test
    public void renameThroughTheDiagram() throws Exception
    {
        JavaClassDiagramFixture f = new JavaClassDiagramFixture(
            "shop/Book.java", "package shop;\n\npublic class Book\n{\n  public Book() {}\n}\n");
        Diagram d = f.m_view.getDoc();
        ElementReference book = JCMResolveUtil.makeER("shop.Book");
        d.createShapesFromInfo(new InfoMap[] { new InfoMap(book) }, true, new Point2D.Float(20, 20));
        JCMClassifier shape = (JCMClassifier)d.getShapeByReference(book);

        Redactor r = shape.getRegisteredElement().getRedactor(f.m_view, "nameOfShape", null);
        r.setObject(null, book);
        r.startRedact();
        assertEquals("Book", r.getComponent().getText());
        r.getComponent().setText("Volume");
        assertTrue(r.endRedact());

        assertFalse(new File(f.m_src, "shop/Book.java").exists());
        String src = f.read("shop/Volume.java");
        assertTrue(src, src.contains("public class Volume") && src.contains("public Volume()"));
        assertEquals("shop.Volume", shape.getQualifiedName());
        assertEquals("Volume", shape.getJavaClass().getName());
    }
}
