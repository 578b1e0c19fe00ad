package oracle.bm.activitymodel.shape;

/**
 * An edge of an activity diagram (a transition or a note's dotted connector).
 */
public interface AMEdge
{
}
