/*
 * A transition's diagram is captured when createEdge(boolean, context) runs, and connectUpEdge
 * reads it later, so that call must come first for the same edge; the field holds the diagram of
 * the latest such call. connectUpEdge puts the transition in the activity, asks the persistence
 * provider for a unique name, and gives it the diagram's next sequence number among transitions.
 */
package oracle.bm.activitymodel.registry;

import java.awt.Frame;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.AMTransition;
import oracle.bm.baseactivitymodel.registry.RAMBaseTransition;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.uml.metamodel.MMTransition;

/**
 * Transitions on an activity diagram: a new one is in the diagram's activity, with a free name,
 * numbered after its other transitions.
 */
public class RAMTransition extends RAMBaseTransition
{
  /** the diagram of the transition being made */
  private AMDiagram m_diagram;

  public RAMTransition()
  {
    super(AMTransition.class);
  }

  protected void connectUpEdge(Frame frame, IProjectCache cache, DataElement edge, DataElement src, DataElement dst) throws Exception
  {
    // The diagram also serves as the container passed to placeInActivity, which reads the activity
    // from it.
    AMDiagram diagram = m_diagram;
    RAMActivityNode.placeInActivity(edge, diagram, MMTransition.CONTAINER_REFERENCE);
    edge.setProperty(MMTransition.NAME, cache.getPersistenceProvider().getNextUniqueNameForElement(cache.getModelerProjectContext(), edge));
    edge.setProperty(MMTransition.SEQUENCE_NUMBER, diagram.getNextSacElementSequence(MMTransition.CONTAINER_REFERENCE,
                                                                                    MMTransition.TYPE$, MMTransition.SEQUENCE_NUMBER));
  }

  public DiagramEdge createEdge(boolean newEdge, RegisteredEdge.EdgeContext context) throws Exception
  {
    m_diagram = (AMDiagram)context.getParentContext().getDiagram();
    return super.createEdge(newEdge, context);
  }

  /**
   * This overload rebuilds a shape for an existing element between the context's two ends and
   * leaves m_diagram unchanged.
   */
  public DiagramEdge createEdge(ElementReference er, RegisteredEdge.EdgeContext context)
  {
    return new AMTransition(er, context.getSourceElement(), context.getDestinationElement());
  }
}
