package oracle.bm.data.event;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.ISharedInstanceURLPathProvider;

/**
 * Represents an event used to communicate information about
 * DataElements that are flushed to disk
 *
 */
public class CacheFlushEvent
{
	public interface IFlushRecord
	{
		DataElement getElement();
	}

	private final IModelerProjectContext m_context;
	private final IFlushRecord[] m_elements;
	private final ISharedInstanceURLPathProvider m_provider;

	/**
	 * Constructs a new CacheFlushEvent
	 */
	public CacheFlushEvent(IModelerProjectContext context,
						   IFlushRecord[] flushed,
						   ISharedInstanceURLPathProvider provider)
	{
		// context and flushed are required. provider may be null.
		if( context == null )
			throw new IllegalArgumentException("context may not be null");
		if( flushed == null )
			throw new IllegalArgumentException("flushed may not be null");

		m_context = context;
		m_elements = flushed;
		m_provider = provider;
	}

	/**
	 * Get the context in which the flush took place.
	 *
	 * @return The context in which the flush took place.
	 */
	public final IModelerProjectContext getContext()
	{
		return m_context;
	}

	/**
	 * Get the cache associated with the event.
	 *
	 * @return The cache associated with the event.
	 */
	public final IProjectCache getCache()
	{
		// Resolved through the context on every call, not stored in the event.
		return getContext().getCache();
	}

	/**
	 * Get the elements flushed to disk.
	 *
	 * @return The elements flushed to disk.
	 */
	public final IFlushRecord[] getFlushedElements()
	{
		// Returns the stored array itself, so any change to it is seen by every later reader of
		// this event.
		return m_elements;
	}

	/**
	 * Get the ISharedInstanceURLPathProvider responsible for determining the URL
	 * of the artifact
	 * @return the provider
	 */
	public final ISharedInstanceURLPathProvider getProvider()
	{
		return m_provider;
	}
}
