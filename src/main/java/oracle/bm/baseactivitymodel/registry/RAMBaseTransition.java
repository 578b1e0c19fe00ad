/*
 * Registers the transition edge for activity diagrams and decides which endpoints it may join.
 * isValidConnection settles the direct cases itself and hands pseudostate endpoints to
 * pseudostateRecurse, which re-applies isValidConnection to the nodes on the far side of
 * transitions already drawn through that pseudostate. Removal always deletes the model element
 * too.
 */
package oracle.bm.baseactivitymodel.registry;

import java.awt.Frame;
import java.util.Iterator;

import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.baseactivitymodel.shape.AMBaseActivityNode;
import oracle.bm.baseactivitymodel.shape.AMBaseObjectStateNode;
import oracle.bm.baseactivitymodel.shape.AMBasePseudoStateNode;
import oracle.bm.baseactivitymodel.shape.AMBaseTransition;
import oracle.bm.common.registry.CR2WayEdge;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMTransition;

public class RAMBaseTransition extends CR2WayEdge
{
  /**
   * Filled lazily by pseudostateRecurse with the transition shape class, which is then used to
   * filter the diagram's shapes.
   */
  private static Class transitionClass;

  /**
   * Constructs a transition edge registration.
   * 
   * @param elementType The transition element type.
   */
  public RAMBaseTransition(Class elementType)
  {
    super(elementType,MMTransition.TYPE$,
          null,
          MMTransition.SOURCE_TYPE_REFERENCE,
          null,
          MMTransition.TARGET_TYPE_REFERENCE,
          true);
  }
    
  public boolean isValidSource(EdgeTargetElement src) 
  {
    if (src == null) 
    {
      return false;
    }

    // A State Transition can connect to the following:
    //   * states (object state or activity)
    //   * all pseudo states except final state
    //
    return (src instanceof AMBaseActivityNode) ||
           (src instanceof AMBaseObjectStateNode) ||         
           ((src instanceof AMBasePseudoStateNode) && 
              !MMD_PseudostateType.FINAL.equals(
                            ((AMBasePseudoStateNode)src).getType()));
      
  }
  
  public boolean isValidConnection(EdgeTargetElement src, 
                                   EdgeTargetElement dst)
  {
    // Control Flow OR Object Flow cannot connect to ...
    //      * Self (except for activities)
    //      * Diagram
    //      * Swimlane
    //      * Control Flow edge or Object Flow edge
    //
    if ((dst == null) || dst.isDiagram() || (dst instanceof AMSwimlane)) 
    {
      return false;
    }
    // Self-loops are allowed only on activities, so an object state or a pseudostate cannot
    // connect to itself.
    if (src == dst) 
    {
      if (src instanceof AMBaseActivityNode) 
      {
        return true;
      }
      else  
      {
        return false;
      }
    }
    // Edges cannot be destinations, and nothing may enter an initial pseudostate.
    if ((dst == null) || (dst instanceof AMBaseTransition) || 
        ((dst instanceof AMBasePseudoStateNode) && 
        MMD_PseudostateType.INITIAL.equals
            (((AMBasePseudoStateNode)dst).getType())))
    {
      return false;
    }

    // Activity to activity or object state, and object state to activity, are accepted directly;
    // object state to object state is refused at the next check.
    if((src instanceof AMBaseActivityNode) &&
       (dst instanceof AMBaseActivityNode || dst instanceof AMBaseObjectStateNode))
      return true;

    if((src instanceof AMBaseObjectStateNode) && (dst instanceof AMBaseActivityNode))
      return true;

    if (!(src instanceof AMBasePseudoStateNode) && 
       !(dst instanceof AMBasePseudoStateNode)) 
    {
      return false;
    }

    if(pseudostateRecurse(src, dst))
      return true;
    return false;
  }

  private boolean pseudostateRecurse(EdgeTargetElement src,
                                     EdgeTargetElement dst)
  {
    //Now check for recursion 
    if (src instanceof AMBasePseudoStateNode) 
    {
      // Every transition already ending at this pseudostate must have a source that could connect
      // straight to dst; for example, with activity A feeding pseudostate P, P to activity B is
      // checked as A to B and passes.
      Iterator it = src.getDiagram().getShapeSet().shapes
        (transitionClass != null? transitionClass : 
       (transitionClass = loadClass("oracle.bm.baseactivitymodel.shape.AMBaseTransition")));
       
      while (it.hasNext()) 
      {
        AMBaseTransition tran = (AMBaseTransition)it.next();
        if ( (tran.getDstNode() == src) &&
             !isValidConnection(tran.getSrcNode(), dst)) 
        {
          return false;
        }
      }

      return true;
    } 
    else if (dst instanceof AMBasePseudoStateNode) 
    {  
      // Mirror case: every transition leaving the destination pseudostate must end at a node that
      // src could reach directly; chains of pseudostates recurse through isValidConnection.
      Iterator it = dst.getDiagram().getShapeSet().shapes
        (transitionClass != null? transitionClass : 
        (transitionClass = loadClass("oracle.bm.baseactivitymodel.shape.AMBaseTransition")));
      
      while (it.hasNext()) 
      {
        AMBaseTransition tran = (AMBaseTransition)it.next();
        if ( (tran.getSrcNode() == dst) &&
             !isValidConnection(src, tran.getDstNode())) 
        {
          return false;
        }
      }
      return true;
    }

    // Not reached from isValidConnection, which calls this method only when one end is a
    // pseudostate.
    return false;
  }

  /**
   * Always returns null.
   * @return null
   */
  public DiagramEdge createEdge( ElementReference uml, RegisteredEdge.EdgeContext context )
  {
    return null;
  }

  public void reparentEdgeTransfer
          (Frame mw, DataElement oldParent, boolean source, DataElement uml)
                                                     throws Exception
  {
    // The source flag picks which reference on the transition data element is pointed back at the
    // old parent's id.
    if (source)
      uml.setProperty(MMTransition.SOURCE_TYPE_REFERENCE, oldParent.getId());
    else
      uml.setProperty(MMTransition.TARGET_TYPE_REFERENCE, oldParent.getId());
  }

  @Override
  public void removeElement(DiagramElement de, boolean fromModel,
                            boolean deferred) throws Exception
  {
    // fromModel is replaced by true, so removing the edge from a diagram also deletes the
    // transition from the model.
    super.removeElement(de, true, deferred);
  }
  
  @Override
  public boolean isRemovableFromContext(ShapeSet shapeSet, DiagramElement existingElement, boolean fromModel)
  {
    return true;
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
   * checked-exception handling.
   */
  static Class loadClass(final String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
