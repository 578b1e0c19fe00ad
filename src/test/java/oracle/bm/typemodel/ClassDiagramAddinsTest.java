/*
 * Initializes three class-diagram add-ins and checks that the registrations they create resolve.
 * The oxd_otd and oxd_ana diagram add-ins must give their navigator node and application context
 * classes. Lookups by metamodel type, or by nested-class key, must give instances of the expected
 * registered-element classes.
 */
package oracle.bm.typemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.bm.acmodel.ACAppContext;
import oracle.bm.acmodel.ACModelAddin;
import oracle.bm.acmodel.ACNode;
import oracle.bm.acmodel.registry.RClass;
import oracle.bm.acmodel.registry.RInterface;
import oracle.bm.acmodel.registry.RUMLAssociation;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.typemodel.registry.RAssociation;
import oracle.bm.typemodel.registry.RConstraint;
import oracle.bm.typemodel.registry.RPackage;
import oracle.bm.umlmisc.MSModelAddin;
import oracle.bm.uml.metamodel.MMConstraint;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLPackage;

import org.junit.Test;

/** The class diagram add-ins load, and the classes they name resolve to working registrations. */
public class ClassDiagramAddinsTest
{
    @Test
    public void addinsLoad()
    {
        // in the order of the add-ins' manifest
        new ACModelAddin().initialize();
        new MSModelAddin().initialize();
        new TMModelAddin().initialize();

        // Each diagram add-in is fetched by its file extension; both must exist after the
        // initializations above.
        RegisteredDiagramAddin otd = DiagramRoot.getRegisteredDiagramAddin("oxd_otd");
        RegisteredDiagramAddin ana = DiagramRoot.getRegisteredDiagramAddin("oxd_ana");
        // Components are looked up by role name and compared to classes, not instances.
        assertEquals(TMNode.class, otd.getComponent("navigatorNode"));
        assertEquals(TMAppContext.class, otd.getComponent("applicationContextForDiagram"));
        assertEquals(ACNode.class, ana.getComponent("navigatorNode"));
        assertEquals(ACAppContext.class, ana.getComponent("applicationContextForDiagram"));

        assertTrue(otd.getRegisteredElement(MMConstraint.TYPE$) instanceof RConstraint);
        // String keys of the form Outer$Inner resolve to nested registration classes; for oxd_ana
        // the outer part is Association, although the class is RUMLAssociation.RAss1MD.
        assertTrue(otd.getRegisteredElement("RAssociation$RAss1MS") instanceof RAssociation.RAss1MS);
        // The oxd_ana add-in is queried through the RegisteredDiagram type, to which it is
        // assignable, for the element lookups below.
        RegisteredDiagram d = ana;
        assertTrue(d.getRegisteredElement(MMUMLClass.TYPE$) instanceof RClass);
        assertTrue(d.getRegisteredElement(MMUMLInterface.TYPE$) instanceof RInterface);
        assertTrue(d.getRegisteredElement(MMUMLPackage.TYPE$) instanceof RPackage);
        assertTrue(d.getRegisteredElement("Association$RAss1MD") instanceof RUMLAssociation.RAss1MD);
    }
}
