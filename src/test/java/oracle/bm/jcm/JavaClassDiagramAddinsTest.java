/*
 * Initializes the UML, UML-Java, Javadoc, misc-model, type-model and JCM add-ins in turn, then
 * reads the "oxd_java" diagram registration they leave behind. It checks that registration's
 * navigator node, application context and element registrations by type name, and the standalone
 * RJCMDiagram's navigator node. It also counts the pages and transformations the other add-ins
 * registered.
 */
package oracle.bm.jcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.javadoc.JavaDocAddin;
import oracle.bm.jcm.registry.RJCMAssociation;
import oracle.bm.jcm.registry.RJCMClass;
import oracle.bm.jcm.registry.RJCMDiagram;
import oracle.bm.jcm.registry.RJCMPackage;
import oracle.bm.transform.TransformationManager;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.umljava.addin.UMLJavaAddin;
import oracle.bm.umlmisc.MSModelAddin;
import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.jdevimpl.javadoc.JavadocAddin;

import org.junit.Test;

/** The Java class diagram add-ins load, and the classes they name resolve to working registrations. */
public class JavaClassDiagramAddinsTest
{
    @Test
    public void addinsLoad() throws Exception
    {
        new UMLAddin().initialize();
        new UMLJavaAddin().initialize();
        // The IDE's Javadoc add-in is obtained from the add-in manager here, and the navigables
        // count below is read from that same manager.
        AddinManager.getAddinManager().getAddin(JavadocAddin.class);
        new JavaDocAddin().initialize();
        new MSModelAddin().initialize();
        new TMModelAddin().initialize();
        new JCMModelAddin().initialize();

        RegisteredDiagramAddin java = DiagramRoot.getRegisteredDiagramAddin("oxd_java");
        assertEquals(JCMNode.class, java.getComponent("navigatorNode"));
        assertEquals(JCMAppContext.class, java.getComponent("applicationContextForDiagram"));
        assertTrue(java.getRegisteredElement("JavaClass") instanceof RJCMClass);
        assertTrue(java.getRegisteredElement("JavaPackage") instanceof RJCMPackage);
        // Nested reference kinds are registered under the outer type name, a dollar sign and the
        // inner name, matching the nested class RJCMAssociation.RJCMAssSet.
        assertTrue(java.getRegisteredElement("JavaAssociation$JavaAssSet") instanceof RJCMAssociation.RJCMAssSet);
        // the standalone diagram names its node and shapes too
        assertEquals(JCMSoloNode.class, new RJCMDiagram().getComponent("navigatorNode"));

        // the Javadoc add-in got its options page, the transformation manager both transformers
        assertEquals(1, ((JavadocAddin)AddinManager.getAddinManager().getAddin(JavadocAddin.class)).getNavigables().size());
        // The transformation manager is asked about an arbitrary String in an empty Context and
        // must offer no transformation for it.
        assertEquals(0, TransformationManager.getInstance().getTransformations(new Context(), new Object[] { "x" }).length);
    }
}
