package oracle.bm.data.element;

/**
 * FlushableState represents a bm model object's flush state
 * to disk. At this time, there are only two states,
 * defined by static variables, s_PERSISTED_STATE and
 * s_NON_PERSISTED_STATE.
 * This state information is used to determine whether
 * a BM model object is in a suitable state
 * to be flushed to disk.
 */
public class FlushableState implements IFlushableState 
{
    /**
     * Two shared instances. The constructor is protected, so only subclasses can add further
     * states.
     */
    public static final FlushableState s_PERSISTED_STATE     = new FlushableState(true);
    public static final FlushableState s_NON_PERSISTED_STATE = new FlushableState(false);

    protected boolean m_persisted;

    protected FlushableState(boolean persisted)
    {
        m_persisted = persisted;
    }

    /**
     * An element can be flushed only when it is in the persisted state.
     */
    public boolean canBeFlushed()
    {
        return m_persisted;
    }
}
