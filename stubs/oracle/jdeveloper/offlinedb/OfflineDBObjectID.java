/* Stand-in for the host IDE's lasting identifier of an offline database object; only the members this code base calls. */
package oracle.jdeveloper.offlinedb;

import java.util.UUID;

import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;

/** Equal by id string. Resolves through the provider it is bound to. */
public class OfflineDBObjectID implements DBObjectID
{
  private final String m_id;
  private final String m_type;
  private OfflineDBObjectID m_parent;
  private OfflineDBObjectProvider m_provider;

  public OfflineDBObjectID(String type, String id)
  {
    m_id = id;
    m_type = type;
  }

  /** A new, unique ID bound to the provider. */
  public OfflineDBObjectID(String type, OfflineDBObjectProvider provider)
  {
    this(type, UUID.randomUUID().toString());
    m_provider = provider;
  }

  public String getID()
  {
    return m_id;
  }

  public String getType()
  {
    return m_type;
  }

  public DBObjectID getParent()
  {
    return m_parent;
  }

  public void setParent(OfflineDBObjectID parent)
  {
    m_parent = parent;
  }

  /** Binds this ID and its parents to the provider, unless already bound. */
  public void ensureProvider(OfflineDBObjectProvider provider)
  {
    if (m_provider == null)
      m_provider = provider;
    if (m_parent != null)
      m_parent.ensureProvider(provider);
  }

  public OfflineDBObjectProvider getProvider()
  {
    return m_provider;
  }

  public DBObject resolveID() throws DBException
  {
    if (m_provider == null)
      throw new DBException("ID " + m_id + " is bound to no provider");
    return m_provider.findObjectByID(m_id);
  }

  public boolean equals(Object o)
  {
    return o instanceof OfflineDBObjectID && m_id.equals(((OfflineDBObjectID)o).m_id);
  }

  public int hashCode()
  {
    return m_id.hashCode();
  }

  public String toString()
  {
    return m_type + " " + m_id;
  }
}
