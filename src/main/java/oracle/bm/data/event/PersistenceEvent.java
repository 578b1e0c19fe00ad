package oracle.bm.data.event;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;

/**
 * Event fired by the persistence layer indicating that it has requested some data
 */
public class PersistenceEvent
{
    private IModelerProjectContext m_context;
    private DataElement      m_elementLoaded;

	/**
	 * Constructs a new PersistenceEvent
	 */
	public PersistenceEvent(IModelerProjectContext ctxt,
                            DataElement         el)
	{
        // Neither argument is checked. A null context fails only later, in getCacheContext().
        m_context       = ctxt;
        m_elementLoaded = el;
   }

	/**
	 * get the project context associated with the element
	 *
	 * @return project context associated with the element
	 */
	public IModelerProjectContext getProjectContext()
	{
		return m_context;
	}

	/**
	 * get the context associated with a cache
	 *
	 * @return The cache context associated with the event
	 */
	public IProjectCache getCacheContext()
	{
		// Resolved through the context each call. A null context throws NullPointerException here.
		return m_context.getCache();
	}
    
    /**
     * Get the DataElement that was requested
     */
    public DataElement getElementLoaded()
    {
        return m_elementLoaded;
    }
}
