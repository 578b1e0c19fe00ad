/* Stand-in for the host IDE's use of a data type by a column; only the members this code base calls. */
package oracle.javatools.db.datatypes;

import java.util.LinkedHashMap;
import java.util.Map;

/** The type's name and the attribute values given, in the order given. */
public class DataTypeUsage
{
  private final String m_typeName;
  private final Map<String, Object> m_values = new LinkedHashMap<String, Object>();

  public DataTypeUsage(String typeName)
  {
    m_typeName = typeName;
  }

  public String getDataTypeName()
  {
    return m_typeName;
  }

  public void putAttributeValue(String name, Object value)
  {
    m_values.put(name, value);
  }

  public Object getAttributeValue(String name)
  {
    return m_values.get(name);
  }

  public Map<String, Object> getAttributeValues()
  {
    return m_values;
  }
}
