package oracle.bm.data.event;

import java.util.EventObject;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.cache.IProjectCache;

/**
 * Represents an event used to communicate information about
 * a cache which was created or destroyed in the jDev IDE VM
 */
public class CacheLifeCycleEvent
	extends EventObject
{
	private final IModelerProjectContext m_projectContext;
	private final IProjectCache m_cacheContext;

	/**
	 * Constructs a new CacheLifeCycleEvent
	 */
	public CacheLifeCycleEvent(IModelerProjectContext projectContext, 
							   IProjectCache cacheContext)
	{
		// The cache becomes the EventObject source. EventObject rejects a null source, so
		// cacheContext must not be null. projectContext is not checked.
		super(cacheContext);

		m_projectContext = projectContext;
		m_cacheContext = cacheContext;
	}

	/**
	 * get the project context associated with the element
	 *
	 * @return project context associated with the element
	 */
	public IModelerProjectContext getProjectContext()
	{
		return m_projectContext;
	}

	/**
	 * get the context associated with a cache
	 *
	 * @return The cache context associated with the event
	 */
	public IProjectCache getCache()
	{
		return m_cacheContext;
	}
}
