/*
 * Checks several EJB diagram behaviours, each in its own test built on EJBTestBase. One test
 * checks that the diagram component registers the EJB 3.0 drop handlers. One checks that two
 * references to one target bean stay separate edges after a refresh. One checks what a module
 * opened with openDiagram(1) offers. The diagram tests open a diagram with openDiagram, add beans
 * with add and link them with between, then assert on the diagram contents or on handler and
 * receiver state.
 */
package oracle.jdeveloper.ejb.modeler.diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.bm.common.BaseDiagram;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.jdeveloper.ejb.modeler.EJBUtil;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.EJB30DropHandler;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB11Handler;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB20Handler;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB30Handler;
import oracle.jdeveloper.ejb.modeler.diagram.redact.EJBMethodSignatureRedactor;
import oracle.jdeveloper.ejb.modeler.diagram.registry.RBaseEJB;
import oracle.jdeveloper.ejb.modeler.diagram.registry.REJBDataSlot;
import oracle.jdeveloper.ejb.modeler.diagram.registry.REJBDiagramComponent;
import oracle.jdeveloper.ejb.modeler.diagram.registry.REJBMethodDataSlot;
import oracle.jdeveloper.ejb.modeler.diagram.registry.REJBRef;
import oracle.jdeveloper.ejb.modeler.diagram.shape.TMEJB;
import oracle.jdeveloper.ejb.modeler.diagram.shape.TMEJBRef;

import org.junit.Test;

/** The faults seen on reading this area's files, each on its job. */
public class EJBSlipsTest extends EJBTestBase
{
  @Test
  public void ejb30DropHandlersAreRegistered()
  {
    // Each registration key must map to an instance of its own handler class; a missing
    // registration returns something that fails the instanceof check.
    REJBDiagramComponent c = new REJBDiagramComponent();
    assertTrue(c.getRegisteredDropHandler(REJBDiagramComponent.s_EJB30_DROP_HANDLER) instanceof EJB30DropHandler);
    assertTrue(c.getRegisteredDropHandler(TableDropEJB30Handler.s_EJB30_HANDLER) instanceof TableDropEJB30Handler);
  }

  @Test
  public void sameNamedReferencesOfTwoBeansAreTwoEdges() throws Exception
  {
    BaseDiagram diagram = openDiagram(2);
    DiagramNode a = add(diagram, new RBaseEJB.Session());
    DiagramNode b = add(diagram, new RBaseEJB.Session());
    DiagramNode target = add(diagram, new RBaseEJB.Session());
    // Two references made the same way from different source beans to one target; if the refresh
    // that redraws edges from the model matched them by name alone, only one TMEJBRef would remain
    // instead of two.
    new REJBRef(true).createEdge(false, between(diagram, a, target));
    new REJBRef(true).createEdge(false, between(diagram, b, target));
    EJBUtil.ejbRefresh(diagram);
    assertEquals(2, diagram.getContents().size(TMEJBRef.class));
  }

  @Test
  public void ejb11ModulesOfferTheEjb11TableDropAndNoInterfaceToggles() throws Exception
  {
    BaseDiagram diagram = openDiagram(1);
    // In this module only the EJB 1.1 table drop is available and the 2.0 one is not.
    assertTrue(new TableDropEJB11Handler().isAvailable(DropHandler.s_AVAILABILITY_PROJECT_TS, view()));
    assertTrue(!new TableDropEJB20Handler().isAvailable(DropHandler.s_AVAILABILITY_PROJECT_TS, view()));

    DiagramNode bean = add(diagram, new RBaseEJB.Session());
    EJBMethodSignatureRedactor method = new EJBMethodSignatureRedactor(context(), view(), false);
    method.createNewObject(bean.getPrimaryElement(), null);
    method.startRedact();
    method.getComponent().setText("ping() : void");
    assertTrue(method.endRedact());
    ((TMEJB)bean).defaultSize(true, true);
    ((TMEJB)bean).layoutContents();
    // defaultSize and layoutContents run first so the operations list has a slot 0 for the new
    // method to hand to CmdUIItem.
    ListShape list = (ListShape)((TMEJB)bean).getShape("externalOperations");
    // The receiver is looked up by the command id boxed as an Integer, the key type
    // getReceiverForKey takes.
    CmdUIReceiver local = new REJBMethodDataSlot().getReceiverForKey(Integer.valueOf(REJBDataSlot.ACT_MAKELOCAL.getCommandId()));
    // called past the alert of a failed update, so that a failure shows here rather than in a dialog
    java.lang.reflect.Method update = CmdUIReceiver.Checked.class.getDeclaredMethod("onCheckedUpdateCmdUIEvent", CmdUIItem.class);
    update.setAccessible(true);
    // An EJB 2.x session reports SELECTED here, while this module reports DISABLED: its methods
    // have no local or remote toggle.
    assertEquals(CmdUIReceiver.Result.DISABLED, update.invoke(local, new CmdUIItem(null, m_editor, view(), list.getSlot(0))));
  }
}
