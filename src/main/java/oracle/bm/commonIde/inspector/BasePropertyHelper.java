package oracle.bm.commonIde.inspector;

import java.util.Collections;
import java.util.List;

/**
 * Gives the inspector the properties of one object: their ids, descriptions and values. A value
 * set through the helper is reported to propertyChanged.
 */
public abstract class BasePropertyHelper
{
  private List m_properties = Collections.EMPTY_LIST;

  /** The ids (SPID) of the properties shown, in order. */
  public List getPropertyList()
  {
    return m_properties;
  }

  protected void setPropertyList(List spids)
  {
    m_properties = spids;
  }

  public abstract PropertyInfo getProperty(SPID spid);

  public abstract Object getPropertyValue(SPID spid);

  public void setPropertyValue(SPID spid, Object value)
  {
    propertyChanged(getProperty(spid));
  }

  public boolean isReadOnly(SPID spid)
  {
    return false;
  }

  /** Called after a value was set; the change is applied to the model here. */
  protected void propertyChanged(PropertyInfo info)
  {
  }
}
