/*
 * Shows the entries of an InfoMap as inspector properties. A property appears only if the map held
 * a non-null value under its name when the helper was built. Values are read from and written to
 * the map directly under that name.
 */
package oracle.bm.diagrammer.inspector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bm.commonIde.inspector.BasePropertyHelper;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.commonIde.inspector.SPID;
import oracle.bm.data.InfoMap;

/**
 * Inspects the entries of an InfoMap (such as a shape's display preferences): of the given
 * properties, those the map holds, each stored under its property name.
 */
public class InfoMapPropertyHelper extends BasePropertyHelper
{
  private final PropertyInfo[] m_infos;
  private final InfoMap m_map;

  public InfoMapPropertyHelper(PropertyInfo[] infos, InfoMap map)
  {
    m_infos = infos;
    m_map = map;
    // The row list is fixed here. An entry the map gains later never becomes a row.
    List list = new ArrayList();
    for (int i = 0; i < infos.length; i++)
      if (map.get(infos[i].getName()) != null)
        list.add(infos[i].getSPID());
    setPropertyList(Collections.unmodifiableList(list));
  }

  public PropertyInfo getProperty(SPID spid)
  {
    // The search is a linear scan over every given info, including ones not listed as rows. It
    // returns null when no SPID matches.
    for (int i = 0; i < m_infos.length; i++)
      if (m_infos[i].getSPID().equals(spid))
        return m_infos[i];
    return null;
  }

  public Object getPropertyValue(SPID spid)
  {
    PropertyInfo info = getProperty(spid);
    return info == null ? null : m_map.get(info.getName());
  }

  public void setPropertyValue(SPID spid, Object value)
  {
    PropertyInfo info = getProperty(spid);
    // A write for an unknown SPID is dropped without notice.
    if (info == null)
      return;
    // The map is updated before the base class is told of the new value.
    m_map.put(info.getName(), value);
    super.setPropertyValue(spid, value);
  }
}
