package oracle.bm.activitymodel.shape;

import oracle.bm.baseactivitymodel.shape.AMBaseTransition;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/**
 * A transition (control or object flow) on an activity diagram.
 */
public class AMTransition extends AMBaseTransition implements AMEdge
{
  public AMTransition(ElementReference er, EdgeTargetElement src, EdgeTargetElement dst)
  {
    super(er, src, dst);
  }

  public AMTransition(InfoMap map)
  {
    super(map);
  }
}
