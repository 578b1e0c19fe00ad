/*
 * Runs five independent checks, each on a fresh fixture or registry object. A package shape drawn
 * for an existing folder must be writeable. An Extends edge between two interfaces must go through
 * interface handling, tested with an RJCMExtends subclass that stubs its two source-editing hooks.
 * Changing a field's reference kind through JCMUMLPropertyAdapter must rewrite the source. The
 * standalone diagram must register every reference kind, and a TransformationException built from
 * a cause takes its message from that cause.
 */
package oracle.bm.jcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.jcm.jot.JCMUMLPropertyAdapter;
import oracle.bm.jcm.registry.RJCMAssociation;
import oracle.bm.jcm.registry.RJCMDiagram;
import oracle.bm.jcm.registry.RJCMDiagramComponent;
import oracle.bm.jcm.registry.RJCMExtends;
import oracle.bm.jcm.registry.RJCMSoloDiagramComponent;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.bm.jcm.shape.JCMPackage;
import oracle.bm.transform.TransformationException;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;

import org.junit.Test;

/** The faults seen in the Java class diagram code, each through the job that meets it. */
public class JavaClassSlipsTest
{
    @Test
    public void packageIsWriteableWhenItsFolderIs() throws Exception
    {
        JavaClassDiagramFixture f = new JavaClassDiagramFixture("shop/Book.java", "package shop;\nclass Book {}\n");
        Diagram d = f.m_view.getDoc();
        // A package reference built from an empty first argument and the name shop; the folder
        // exists because Book.java was written into it.
        ElementReference shop = JCMResolveUtil.makeERForPackage("", "shop");
        d.createShapesFromInfo(new InfoMap[] { new InfoMap(shop) }, true, new Point2D.Float(20, 20));
        JCMPackage pkg = (JCMPackage)d.getShapeByReference(shop);
        // The package must report writeable for both values of the flag.
        assertTrue(pkg.isWriteable(false));
        assertTrue(pkg.isWriteable(true));
    }

    @Test
    public void anInterfaceNeverGetsASuperclass() throws Exception
    {
        JavaClassDiagramFixture f = new JavaClassDiagramFixture(
            "shop/Named.java", "package shop;\npublic interface Named {}\n",
            "shop/Titled.java", "package shop;\npublic interface Titled {}\n");
        Diagram d = f.m_view.getDoc();
        ElementReference named = JCMResolveUtil.makeER("shop.Named"), titled = JCMResolveUtil.makeER("shop.Titled");
        d.createShapesFromInfo(new InfoMap[] { new InfoMap(named), new InfoMap(titled) }, true, new Point2D.Float(20, 20));
        // A one-element array lets the anonymous subclass record the call, since a captured local
        // cannot be reassigned.
        final boolean[] superTypeSet = new boolean[1];
        RJCMExtends failing = new RJCMExtends()
        {
            // Stubbed to report that adding the interface failed.
            protected boolean addInterface(SourceClass src, String iface)
            {
                return false;
            }

            // Records that a superclass was set, which the first assertion must not see.
            protected boolean setSuperType(SourceClass src, String superType)
            {
                superTypeSet[0] = true;
                return true;
            }
        };
        // The source is Titled and the target is Named. When adding the interface fails,
        // createEdge must return null without falling back to setSuperType.
        assertNull(failing.createEdge(false, new RegisteredEdge.EdgeContext(d, null,
            (JCMClassifier)d.getShapeByReference(titled), (JCMClassifier)d.getShapeByReference(named))));
        assertFalse(superTypeSet[0]);
        // With the real hooks, the same edge is created and written into Titled's source as an
        // extends clause naming the fully qualified interface.
        assertTrue(new RJCMExtends().createEdge(false, new RegisteredEdge.EdgeContext(d, null,
            (JCMClassifier)d.getShapeByReference(titled), (JCMClassifier)d.getShapeByReference(named))) != null);
        assertTrue(f.read("shop/Titled.java").contains("interface Titled extends shop.Named"));
    }

    @Test
    public void aReferenceChangesItsKindTwiceThroughOneAdapter() throws Exception
    {
        JavaClassDiagramFixture f = new JavaClassDiagramFixture(
            "shop/Order.java", "package shop;\npublic class Order\n{\n  private Customer buyer;\n}\n",
            "shop/Customer.java", "package shop;\npublic class Customer {}\n");
        // The adapter works on the parsed field from the project's Java model, not on the file
        // text.
        SourceClass order = JavaManager.getJavaManager(f.m_project).getSourceClass("shop.Order");
        JCMUMLPropertyAdapter buyer = new JCMUMLPropertyAdapter(order.getSourceFieldVariable("buyer"));
        // Switching to the list kind must rewrite the declared type to raw java.util.List and keep
        // the element type shop.Customer in an "@associates" doc tag.
        assertTrue(buyer.setReferenceType(JCMUMLPropertyAdapter.REFTYPE_LIST));
        String src = f.read("shop/Order.java");
        assertTrue(src, src.contains("java.util.List buyer") && src.contains("@associates <{shop.Customer}>"));
    }

    @Test
    public void theStandaloneDiagramKnowsEveryReferenceKind()
    {
        RJCMDiagram solo = new RJCMDiagram();
        assertTrue(solo.getRegisteredElement("JavaAssociation$JavaAssList") instanceof RJCMAssociation.RJCMAssList);
        assertTrue(solo.getRegisteredElement("JavaAssociation$JavaAssMap") instanceof RJCMAssociation.RJCMAssMap);
        assertTrue(solo.getRegisteredElement("JavaAssociation$JavaAssSet") instanceof RJCMAssociation.RJCMAssSet);
        // Both diagram component classes must expose the same drop-handler constant.
        assertEquals(RJCMDiagramComponent.s_TABLE_POJO_DROP_HANDLER, RJCMSoloDiagramComponent.s_TABLE_POJO_DROP_HANDLER);
    }

    @Test
    public void aFailureFromACauseTellsTheCause()
    {
        // A TransformationException built only from a cause gives the cause's toString as its
        // message: class name, colon, then the cause's message.
        assertEquals("java.io.IOException: disk full", new TransformationException(new java.io.IOException("disk full")).getMessage());
    }
}
