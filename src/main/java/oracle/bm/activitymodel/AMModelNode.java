package oracle.bm.activitymodel;

import oracle.bm.commonIde.node.DiagramNode;

/**
 * The navigator node of an activity diagram file.
 */
public class AMModelNode extends DiagramNode implements AMDataConstants
{
  public AMModelNode()
  {
    super(s_DIAGRAM_TYPE);
  }
}
