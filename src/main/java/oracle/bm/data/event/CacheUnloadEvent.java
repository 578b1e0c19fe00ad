package oracle.bm.data.event;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.cache.IProjectCache;

/**
 * Event fired by the ProjectCache indicating the CIDs which
 * are composed of the data elements that are being removed
 * from the cache.  Note that the cache may contain 
 * information which maps from the given ids to others
 * that are not mentioned; typically, this event 
 * will be fired when a top-level facet's cache is 
 * removed.  The information from this event should
 * be used to remove anything that references any 
 * of the unloaded data elements.  This information is 
 * wrapped up in an event object so that data 
 * elements may optimize this behavior.
 */
public class CacheUnloadEvent
{
	private final IModelerProjectContext m_ctxt;
	private final IProjectCache m_cache;
	private final CID[] m_ids;


	/**
	 * No argument is checked. The ids array is kept as given, and getIds() returns that same
	 * array.
	 */
	public CacheUnloadEvent(IModelerProjectContext ctxt,
							IProjectCache cache,
							CID[] ids)
	{
		m_ctxt = ctxt;
		m_cache = cache;
		m_ids = ids;
	}

	public final IProjectCache getCache()
	{
		return m_cache;
	}

	public final CID[] getIds()
	{
		return m_ids;
	}

	public final IModelerProjectContext getProjectContext()
	{
		return m_ctxt;
	}	
}
