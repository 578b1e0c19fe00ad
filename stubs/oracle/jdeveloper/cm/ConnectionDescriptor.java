/* Stand-in for the host IDE's description of a named connection; only the members this code base calls. */
package oracle.jdeveloper.cm;

import java.io.File;

/** A connection's name, type (e.g. "JDBC") and the folder that holds its database's files. */
public class ConnectionDescriptor
{
  private final String m_name;
  private final String m_type;
  private final File m_folder;

  public ConnectionDescriptor(String name, String type, File folder)
  {
    m_name = name;
    m_type = type;
    m_folder = folder;
  }

  public String getConnectionName()
  {
    return m_name;
  }

  public String getConnectionType()
  {
    return m_type;
  }

  public File getFolder()
  {
    return m_folder;
  }
}
