/*
 * Carries the elements that a committed transaction created, updated, deleted or changed the type
 * of. The project context is the event source, and the project cache is reached through it.
 */
package oracle.bm.data.event;

import java.util.EventObject;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;

/**
 * What a transaction did, given to cache listeners as it is committed. The transaction is still
 * the active one while they are told, so its pre-transaction view can be read.
 */
public class CacheChangeEvent extends EventObject
{
  private static final DataElement[] s_NONE = new DataElement[0];

  private final DataElement[] m_created;
  private final DataElement[] m_updated;
  private final DataElement[] m_deleted;
  private final DataElement[] m_typeChanged;

  public CacheChangeEvent(IModelerProjectContext context, DataElement[] created, DataElement[] updated,
                          DataElement[] deleted, DataElement[] typeChanged)
  {
    super(context);
    // A null array is replaced by the shared empty array, so every getter returns a non-null array
    // and isEmpty can add the four lengths without checks.
    m_created = created != null ? created : s_NONE;
    m_updated = updated != null ? updated : s_NONE;
    m_deleted = deleted != null ? deleted : s_NONE;
    m_typeChanged = typeChanged != null ? typeChanged : s_NONE;
  }

  public IModelerProjectContext getProjectContext()
  {
    // This cast holds because the constructor always passes the context as the source.
    return (IModelerProjectContext)getSource();
  }

  public IProjectCache getCacheContext()
  {
    return getProjectContext().getCache();
  }

  public DataElement[] getCreatedDataElements()
  {
    return m_created;
  }

  public DataElement[] getUpdatedDataElements()
  {
    return m_updated;
  }

  public DataElement[] getDeletedDataElements()
  {
    return m_deleted;
  }

  public DataElement[] getTypeChangeDataElements()
  {
    return m_typeChanged;
  }

  public boolean isEmpty()
  {
    // Lengths 0, 0, 0, 0 give true; a single deleted element gives 0 + 0 + 1 + 0 = 1, so false.
    return m_created.length + m_updated.length + m_deleted.length + m_typeChanged.length == 0;
  }
}
