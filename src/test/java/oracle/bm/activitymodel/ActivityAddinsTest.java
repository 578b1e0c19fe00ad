/*
 * Initializes the annotation add-in and then the activity add-in. It then fetches the diagram
 * add-in registered as "oxd_oam" and checks which classes it names for the navigator node,
 * application context, diagram and view. It also checks which registry handlers it holds for
 * activities, transitions and partitions.
 */
package oracle.bm.activitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.bm.activitymodel.registry.RAMActivityNode;
import oracle.bm.activitymodel.registry.RAMSwimLane;
import oracle.bm.activitymodel.registry.RAMTransition;
import oracle.bm.annotation.ANModelAddin;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMTransition;

import org.junit.Test;

/** The annotation and activity add-ins load, and the classes the activity diagram names resolve. */
public class ActivityAddinsTest
{
  @Test
  public void addinsLoad()
  {
    // The annotation add-in is initialized before the activity add-in, the same order
    // openNewDiagram uses.
    new ANModelAddin().initialize();
    new AMModelAddin().initialize();

    RegisteredDiagramAddin oam = DiagramRoot.getRegisteredDiagramAddin("oxd_oam");
    assertEquals(AMModelNode.class, oam.getComponent("navigatorNode"));
    assertEquals(AMAppContext.class, oam.getComponent("applicationContextForDiagram"));
    assertEquals(AMDiagram.class, oam.getComponent("classForDiagram"));
    assertEquals(AMDiagramView.class, oam.getComponent("classForInteractionView"));
    assertTrue(oam.getRegisteredElement(MMActivity.TYPE$) instanceof RAMActivityNode);
    assertTrue(oam.getRegisteredElement(MMTransition.TYPE$) instanceof RAMTransition);
    assertTrue(oam.getRegisteredElement(MMPartition.TYPE$) instanceof RAMSwimLane);
    // For notes, the test checks only that some element is registered, not its type.
    assertTrue(oam.getRegisteredElement("DiagramNote") != null);
  }
}
