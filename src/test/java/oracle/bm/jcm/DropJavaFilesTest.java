/*
 * Writes three Java sources into a class diagram fixture and passes their file nodes to
 * JCMDropHandler, which returns one element reference per file. The test wraps those references in
 * InfoMaps and creates the shapes from them. It checks each class's kind, its attribute and
 * operation rows, and the extends and implements edges, and checks the shapes again after the
 * diagram is saved and reopened. rows reads a compartment's displayed entries as plain strings.
 */
package oracle.bm.jcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.jcm.dropHandler.JCMDropHandler;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.bm.jcm.shape.JCMExtends;
import oracle.bm.jcm.shape.JCMImplements;

import org.junit.Test;

/** Java files dropped on a Java class diagram show their classes, members and relationships. */
public class DropJavaFilesTest
{
    @Test
    public void droppedFilesShowTheirClasses() throws Exception
    {
        // Named is an interface, Item an abstract class with a protected field, and Book extends
        // Item, implements Named, and has a private field, a static field, a constructor and a
        // method.
        JavaClassDiagramFixture f = new JavaClassDiagramFixture(
            "shop/Named.java", "package shop;\n\npublic interface Named\n{\n  String getName();\n}\n",
            "shop/Item.java", "package shop;\n\npublic abstract class Item\n{\n  protected int price;\n}\n",
            "shop/Book.java", "package shop;\n\npublic class Book extends Item implements Named\n{\n"
                            + "  private String title;\n  public static int count;\n\n  public Book(String title) {}\n\n"
                            + "  public String getName() { return title; }\n}\n");
        List refs = new JCMDropHandler().processObjects(f.m_view,
            new Object[] { f.node("shop/Named.java"), f.node("shop/Item.java"), f.node("shop/Book.java") });
        // The handler gives one reference for each of the three files.
        assertEquals(3, refs.size());
        InfoMap[] maps = new InfoMap[refs.size()];
        for (int i = 0; i < maps.length; i++)
            maps[i] = new InfoMap((ElementReference)refs.get(i));
        Diagram d = f.m_view.getDoc();
        // The shapes are created from the maps, with placement starting at (20, 20).
        d.createShapesFromInfo(maps, true, new Point2D.Float(20, 20));

        JCMClassifier book = (JCMClassifier)d.getShapeByReference(JCMResolveUtil.makeER("shop.Book"));
        assertEquals("JavaClass", book.getPrimaryElement().getType());
        // The rows are in source order, with "-" for private and "+" for public; Item's inherited
        // price is not listed under Book.
        assertEquals(List.of("- title : String", "+ count : int"), rows(book, "attributesOfClass"));
        // The constructor row shows only its parameter types, with no return type.
        assertEquals(List.of("+ Book(String)", "+ getName() : String"), rows(book, "operationsOfClass"));
        JCMClassifier named = (JCMClassifier)d.getShapeByReference(JCMResolveUtil.makeER("shop.Named"));
        assertEquals("JavaInterface", named.getPrimaryElement().getType());

        List edges = new ArrayList();
        for (Iterator it = d.contents(); it.hasNext();)
        {
            Object e = it.next();
            // Only the relationship edges are collected, each labelled by its kind and destination
            // node.
            if (e instanceof JCMExtends || e instanceof JCMImplements)
                edges.add(((JCMExtends.class.isInstance(e) ? "extends " : "implements ") + ((oracle.bm.diagrammer.shape.DiagramEdge)e).getDstNode()));
        }
        // Only Book has supertypes, so there is one extends edge and one implements edge.
        assertEquals(2, edges.size());
        // An edge's reference id reads "source kind target", with the relationship type given as
        // the element type.
        assertTrue(d.contains(ElementReference.createElementReference("shop.Book extends shop.Item", "JavaExtends")));
        assertTrue(d.contains(ElementReference.createElementReference("shop.Book implements shop.Named", "JavaImplements")));

        // saved and opened again, the classes are found in the sources again
        Diagram again = f.reopen().getDoc();
        book = (JCMClassifier)again.getShapeByReference(JCMResolveUtil.makeER("shop.Book"));
        // After the reopen, the shape finds its class in the sources again.
        assertEquals("Book", book.getJavaClass().getName());
        assertEquals(List.of("- title : String", "+ count : int"), rows(book, "attributesOfClass"));
        assertTrue(again.contains(ElementReference.createElementReference("shop.Book extends shop.Item", "JavaExtends")));
    }

    public static List rows(JCMClassifier c, String compartment)
    {
        List l = new ArrayList();
        // The compartment's "List Shape Entries" property holds an InfoSet of tuples.
        InfoSet set = (InfoSet)c.getShape(compartment).getDisplayProperty("List Shape Entries");
        for (int i = 0; i < set.size(); i++)
            l.add(((String[])((InfoTuple)set.get(i)).getObject())[0]);
        return l;
    }
}
