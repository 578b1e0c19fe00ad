/*
 * Lanes may be placed only directly on the diagram or inside another lane. createNode finds the
 * lane's parent through the partition's parent-partition reference. Removal works depth first:
 * removeElement first removes, through their own registrations, the lanes whose parent is this
 * lane and the activity nodes in it. Only then is the lane itself removed.
 */
package oracle.bm.activitymodel.registry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.common.Util;
import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.uml.metamodel.MMPartition;

/**
 * Swimlanes (partitions) on an activity diagram. A lane's parent is the lane of its partition's
 * parent partition, or the diagram's own. Removing a lane removes its child lanes and the
 * activities in it with it.
 */
public class RAMSwimLane extends CRBaseNode
{
  public RAMSwimLane(Class shapeClass, String paletteDrawer)
  {
    super(shapeClass, MMPartition.TYPE$, paletteDrawer);
  }

  public DiagramNode createNode(ElementReference er, DiagramElementContainer dec) throws Exception
  {
    AMDiagram diagram = (AMDiagram)dec.getDiagram();
    DataElement partition = (DataElement)er.getElementReferenced(diagram.getApplicationContext());
    CID parent = partition == null ? null : (CID)partition.getProperty(MMPartition.PARTITION_REFERENCE);
    // A partition with no parent partition gets the diagram's activity as its parent reference
    // rather than null. AMSwimlane treats only a null parent as the default lane, so such a lane
    // is still an ordinary one.
    return new AMPartition(er, parent != null ? Util.makeER(parent) : diagram.getParentActivity());
  }

  public boolean isThisAValidContext(DiagramElementContainer dec)
  {
    return dec instanceof Diagram || dec instanceof AMSwimlane;
  }

  public Object[] getShapeStates(Object state)
  {
    return new Object[] { "symbolic" };
  }

  public void removeElement(DiagramElement lane, boolean deleteData, boolean removeFromDiagram) throws Exception
  {
    Diagram diagram = lane.getDiagram();
    // Child lanes go before activities, and both go before the lane itself, so every filter still
    // sees this lane on the diagram.
    removeAll(diagram, AMPartition.class, new ParentSwimlaneFilter(this, lane), deleteData, removeFromDiagram);
    removeAll(diagram, AMActivityNode.class, new SwimlaneNodeFilter(this, lane), deleteData, removeFromDiagram);
    super.removeElement(lane, deleteData, removeFromDiagram);
  }

  private static void removeAll(Diagram diagram, Class type, Filter filter, boolean deleteData, boolean removeFromDiagram)
    throws Exception
  {
    // Matches are collected first, so the diagram's shape iterator is never walked while shapes
    // are leaving the diagram.
    List found = new ArrayList();
    for (Iterator it = diagram.getContents().shapes(type); it.hasNext();)
    {
      DiagramElement e = (DiagramElement)it.next();
      if (filter.accept(e))
        found.add(e);
    }
    for (Iterator it = found.iterator(); it.hasNext();)
    {
      DiagramShape shape = (DiagramShape)it.next();
      ((RegisteredShape)shape.getRegisteredElement()).removeElement(shape, deleteData, removeFromDiagram);
      // Whatever the registration did, a matched shape still on the diagram is taken off here.
      if (diagram.contains(shape))
        diagram.removeShape(shape);
    }
  }
}
