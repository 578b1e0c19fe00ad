/*
 * Starts the add-ins in the order the other tests in this package use, then checks the
 * registration of the use case diagram type. Its components must map to the node class and the
 * application context class. A file with its extension must be recognised as that node. Each
 * palette element name must map to the matching registration class.
 */
package oracle.bm.ucmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.bm.commonIde.ModelersServices;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.ucmodel.registry.RActor;
import oracle.bm.ucmodel.registry.RCommunicates;
import oracle.bm.ucmodel.registry.RExtends;
import oracle.bm.ucmodel.registry.RIncludes;
import oracle.bm.ucmodel.registry.RSubject;
import oracle.bm.ucmodel.registry.RUseCase;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMCommunicate;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFactory;

import org.junit.Test;

/** Job: the use case add-in loads, and the classes it names resolve to working registrations. */
public class UseCaseAddinTest
{
  @Test
  public void addinLoads()
  {
    // The common services and the UML and type model add-ins are initialised before the use case
    // add-in.
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new TMModelAddin().initialize();
    new UMModelAddin().initialize();

    RegisteredDiagramAddin usc = DiagramRoot.getRegisteredDiagramAddin("oxd_usc");
    assertEquals(UMNode.class, usc.getComponent("navigatorNode"));
    assertEquals(UMAppContext.class, usc.getComponent("applicationContextForDiagram"));
    // The test never creates a file at this URL, so the match can only rest on the extension.
    assertEquals(UMNode.class, Recognizer.findClass(URLFactory.newURL("file:/tmp/a/Orders.oxd_usc")));
    assertTrue(usc.getRegisteredElement(MMActor.ME$.getName()) instanceof RActor);
    assertTrue(usc.getRegisteredElement(MMUseCase.ME$.getName()) instanceof RUseCase);
    // Besides the metamodel names, this second key must also map to a use case registration.
    assertTrue(usc.getRegisteredElement("RUseCase.Dressed") instanceof RUseCase);
    assertTrue(usc.getRegisteredElement(MMSubject.ME$.getName()) instanceof RSubject);
    assertTrue(usc.getRegisteredElement(MMCommunicate.ME$.getName()) instanceof RCommunicates);
    assertTrue(usc.getRegisteredElement(MMInclude.ME$.getName()) instanceof RIncludes);
    assertTrue(usc.getRegisteredElement(MMExtend.ME$.getName()) instanceof RExtends);
  }
}
