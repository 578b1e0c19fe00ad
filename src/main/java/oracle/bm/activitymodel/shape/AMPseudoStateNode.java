/*
 * Pseudostate shapes on activity diagrams. hasContainerStartState lets callers check whether an
 * activity already holds a start state before another one is made.
 */
package oracle.bm.activitymodel.shape;

import java.util.List;

import oracle.bm.baseactivitymodel.shape.AMBasePseudoStateNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMPseudostate;

/**
 * A start, end, fork, join or decision on an activity diagram.
 */
public class AMPseudoStateNode extends AMBasePseudoStateNode
{
  public AMPseudoStateNode(ElementReference er)
  {
    super(er);
  }

  public AMPseudoStateNode(InfoMap map)
  {
    super(map);
  }

  /** Whether the activity already holds a start state. */
  public static boolean hasContainerStartState(IDataElementManager cache, DataElement activity)
  {
    // Only pseudostates whose container reference is this activity are checked, and a null list
    // counts as no start state. The loop stops at the first initial-kind pseudostate, so a second
    // start state changes nothing.
    List states = cache.getReferencingElements(activity, MMPseudostate.CONTAINER_REFERENCE, MMPseudostate.TYPE$);
    for (int i = 0; states != null && i < states.size(); i++)
      if (MMD_PseudostateType.INITIAL.equals(((DataElement)states.get(i)).getProperty(MMPseudostate.TYPE)))
        return true;
    return false;
  }
}
