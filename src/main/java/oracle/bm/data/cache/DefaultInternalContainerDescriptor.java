/*
 * Value holder for an internal container's guid, meta type and persisted flag; all three are fixed
 * at construction and returned unchanged by the getters.
 */
package oracle.bm.data.cache;

import oracle.bm.meta.MetaElement;

public class DefaultInternalContainerDescriptor implements IInternalContainerDescriptor {

  private final String m_guid;

  private final MetaElement m_type;

  private final boolean m_persisted;

  public DefaultInternalContainerDescriptor(String guid, MetaElement type, boolean persisted) {
    super();
    m_guid = guid;
    m_type = type;
    m_persisted = persisted;
  }

  public MetaElement getMetaType() {
    return m_type;
  }

  public String getGuid() {
    return m_guid;
  }

  public boolean isPersisted() {
    return m_persisted;
  }
}
