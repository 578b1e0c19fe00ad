/*
 * The activity diagram's element kinds are registered under their metamodel type names, after the
 * base registrations. One pseudostate type gets two entries: the plain type name maps to start
 * states, and the type name with "$" and the final kind appended maps to end states.
 * Classifier-in-state and deferred events go through registerElement rather than registerShape.
 */
package oracle.bm.activitymodel.registry;

import oracle.bm.activitymodel.AMDataConstants;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMDeferredEvent;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.uml.metamodel.MMTransition;

/**
 * The activity diagram's own shapes: activities, subactivity states, object states, start and end states, swimlanes,
 * transitions, and deferred events shown in activities (the notes are RDiagram's).
 */
public class RActivityDiagramComponent extends RBaseDiagramComponent implements AMDataConstants
{
  public RActivityDiagramComponent()
  {
    super(s_DIAGRAM_TYPE, true);
  }

  protected void registerElements()
  {
    super.registerElements();
    registerShape(MMActivity.TYPE$, new RAMActivityNode());
    // Subactivity states share the activity registration but pass their own type; RAMActivityNode
    // checks that type to fill in the owner and the shown activity.
    registerShape(MMSubActivityMachine.TYPE$, new RAMActivityNode(MMSubActivityMachine.TYPE$));
    registerShape(MMObjectFlowState.TYPE$, new RAMObjectStateNode());
    // The hidden object state node is given this component.
    registerElement(MMClassifierInState.TYPE$, new HiddenObjectStateNode(this));
    registerShape(MMPseudostate.TYPE$, new RAMPseudoState(MMD_PseudostateType.INITIAL));
    registerShape(MMPseudostate.TYPE$ + "$" + MMD_PseudostateType.FINAL, new RAMPseudoState(MMD_PseudostateType.FINAL));
    registerShape(MMPartition.TYPE$, new RAMSwimLane(AMPartition.class, "Swimlane"));
    registerShape(MMTransition.TYPE$, new RAMTransition());
    registerElement(MMDeferredEvent.TYPE$, new RAMDeferredEventDataSlot());
  }
}
