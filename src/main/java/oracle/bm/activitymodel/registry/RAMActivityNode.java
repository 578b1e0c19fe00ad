package oracle.bm.activitymodel.registry;

import java.awt.Frame;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.baseactivitymodel.registry.RAMBaseActivityNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMSubActivityMachine;

/**
 * Activities (and subactivity states) on an activity diagram: a new one is in the diagram's
 * activity, and in the partition of the swimlane it is made in.
 */
public class RAMActivityNode extends RAMBaseActivityNode
{
  public RAMActivityNode()
  {
    super(AMActivityNode.class);
  }

  /** Nodes of another activity-like type: subactivity states, which show an activity in this one. */
  public RAMActivityNode(String type)
  {
    super(AMActivityNode.class, type);
  }

  /** Puts a new element into the diagram's activity (by the container reference) and its namespace. */
  static void placeInActivity(DataElement de, DiagramElementContainer dec, MetaReference container) throws Exception
  {
    ElementReference parent = ((AMDiagram)dec.getDiagram()).getParentActivity();
    DataElement activity = parent == null ? null : (DataElement)parent.getElementReferenced(dec.getDiagram().getApplicationContext());
    if (activity == null)
      return;
    de.setProperty(container, activity.getId());
    de.setProperty(MMModelElement.NAMESPACE_REFERENCE, activity.getProperty(MMModelElement.NAMESPACE_REFERENCE));
  }

  protected void middleCreateUpdate(IProjectCache cache, DiagramElementContainer dec, DataElement de, MetaElement context,
                                    Frame frame) throws Exception
  {
    placeInActivity(de, dec, MMActivity.CONTAINER_REFERENCE);
    if (de.getMetaType().isTypeOf(MMSubActivityMachine.ME$)) // a subactivity state is a part of its activity
    {
      de.setProperty(MMSubActivityMachine.OWNER_REFERENCE, de.getProperty(MMActivity.CONTAINER_REFERENCE));
      de.setProperty(MMSubActivityMachine.ACTIVITY_REFERENCE, de.getId()); // and, placed new, the activity it shows
    }
    if (dec instanceof AMSwimlane && !((AMSwimlane)dec).isDefaultSwimlane())
      de.setProperty(AMActivityNode.partitionReference(de), ((AMSwimlane)dec).getID());
    super.middleCreateUpdate(cache, dec, de, context, frame);
  }

  public DiagramNode createNode(ElementReference er, DiagramElementContainer dec)
  {
    AMDiagram diagram = (AMDiagram)dec.getDiagram();
    return new AMActivityNode(er, diagram.getParentActivity(), diagram.isShowSwimlanes());
  }

  public boolean canDrillDown(DiagramShape shape)
  {
    return true;
  }
}
