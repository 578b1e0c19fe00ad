// Stand-in for the host IDE's description of one mapped class; only the members this code base calls: the
// Java class and the table it is mapped to.
package oracle.toplink.addin.mappingcreation;

public class DescriptorInfo
{
  private final String m_className;
  private final String m_schemaName;
  private final String m_tableName;

  public DescriptorInfo(String className, String schemaName, String tableName)
  {
    m_className = className;
    m_schemaName = schemaName;
    m_tableName = tableName;
  }

  public String getClassName()
  {
    return m_className;
  }

  public String getSchemaName()
  {
    return m_schemaName;
  }

  public String getTableName()
  {
    return m_tableName;
  }

  public String toString()
  {
    return m_className + " -> " + (m_schemaName == null ? "" : m_schemaName + ".") + m_tableName;
  }
}
