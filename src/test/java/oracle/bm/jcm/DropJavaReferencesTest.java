/*
 * Writes an Item class and an Order class whose fields hold Item in several forms, drops both
 * sources through JCMDropHandler, and draws the references it returns. It then checks that each
 * reference-typed field became an association edge of a kind that follows its declared type, and
 * that each edge ends on Item. It also checks that the int field got no edge, and that one edge is
 * still found after the diagram is saved and reopened.
 */
package oracle.bm.jcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.jcm.dropHandler.JCMDropHandler;
import oracle.bm.jcm.shape.JCMAssociation;
import oracle.bm.jcm.shape.JCMClassifier;

import org.junit.Test;

/** Classes dropped together show the references (fields) between them, by reference kind. */
public class DropJavaReferencesTest
{
    @Test
    public void droppedClassesShowTheirReferences() throws Exception
    {
        JavaClassDiagramFixture f = new JavaClassDiagramFixture(
            "shop/Item.java", "package shop;\n\npublic class Item\n{\n  private String name;\n}\n",
            "shop/Order.java", "package shop;\n\nimport java.util.*;\n\npublic class Order\n{\n"
                             + "  private Item first;\n  private Item[] extras;\n  private List<Item> items;\n"
                             + "  private Map<String, Item> byName;\n  private Collection<Item> all;\n  private int count;\n}\n");
        // processObjects returns a raw List of the element references to draw, so each entry is
        // cast to ElementReference when it is wrapped in an InfoMap.
        List refs = new JCMDropHandler().processObjects(f.m_view,
            new Object[] { f.node("shop/Item.java"), f.node("shop/Order.java") });
        InfoMap[] maps = new InfoMap[refs.size()];
        for (int i = 0; i < maps.length; i++)
            maps[i] = new InfoMap((ElementReference)refs.get(i));
        Diagram d = f.m_view.getDoc();
        d.createShapesFromInfo(maps, true, new Point2D.Float(20, 20));

        // Each pair is a field name and the kind its type should give: plain Item gives
        // JavaAssociation, Item[] gives JavaAssArray, List gives JavaAssList, Map gives JavaAssMap
        // and Collection gives JavaAssCollection.
        String[][] expected = { { "first", "JavaAssociation" }, { "extras", "JavaAssociation$JavaAssArray" },
            { "items", "JavaAssociation$JavaAssList" }, { "byName", "JavaAssociation$JavaAssMap" },
            { "all", "JavaAssociation$JavaAssCollection" } };
        for (String[] e : expected)
        {
            // The reference is "owner::field" typed with the kind, so the lookup finds the edge
            // only if it was drawn with exactly that kind.
            ElementReference ref = ElementReference.createElementReference("shop.Order::" + e[0], e[1]);
            DiagramEdge edge = (DiagramEdge)d.getShapeByReference(ref);
            assertTrue(e[0], edge instanceof JCMAssociation);
            // Even for the Map field, the edge's far end is the value type Item, not the key type
            // String.
            assertEquals("shop.Item", ((JCMClassifier)edge.getDstNode()).getQualifiedName());
        }
        assertNull(d.getShapeByReference(ElementReference.createElementReference("shop.Order::count", "JavaAssociation")));

        // saved and opened again, the references are still there
        Diagram again = f.reopen().getDoc();
        assertTrue(again.getShapeByReference(ElementReference.createElementReference("shop.Order::items",
                                                                                     "JavaAssociation$JavaAssList")) instanceof JCMAssociation);
    }
}
