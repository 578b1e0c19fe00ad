package oracle.bm.activitymodel.shape;

import oracle.bm.data.InfoMap;

/**
 * An edge of an activity diagram (a transition or a note's dotted connector).
 */
public interface AMEdge
{
  InfoMap getRootDataNode();
}
