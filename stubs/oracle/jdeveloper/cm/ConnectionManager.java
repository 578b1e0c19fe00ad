/* Stand-in for the host IDE's connection registry; only the members this code base calls. */
package oracle.jdeveloper.cm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.javatools.db.AbstractDatabase;
import oracle.javatools.db.Database;

/**
 * The connections are kept in connections.xml (a JDK properties file) in the folder named by the
 * system property "cm.connections.dir", by default ".modeler" in the user's home. Each entry
 * is "NAME.type" and "NAME.folder"; a connection's database is the schema object files in its folder.
 */
public class ConnectionManager
{
  private static ConnectionManager s_instance;

  private final File m_file;
  private final Properties m_props = new Properties();
  private final Map<String, Database> m_databases = new HashMap<String, Database>();

  private ConnectionManager(File file)
  {
    m_file = file;
  }

  public static synchronized ConnectionManager getInstance()
  {
    if (s_instance == null)
    {
      String dir = System.getProperty("cm.connections.dir", new File(System.getProperty("user.home"), ".modeler").getPath());
      s_instance = new ConnectionManager(new File(dir, "connections.xml"));
    }
    return s_instance;
  }

  public synchronized String[] getConnectionNames(String type) throws IOException
  {
    load();
    List<String> names = new ArrayList<String>();
    for (String key : m_props.stringPropertyNames())
      if (key.endsWith(".type") && m_props.getProperty(key).equals(type))
        names.add(key.substring(0, key.length() - ".type".length()));
    return names.toArray(new String[0]);
  }

  /** null when no connection has the name. */
  public synchronized ConnectionDescriptor getConnectionDescriptor(String name) throws IOException
  {
    load();
    String type = m_props.getProperty(name + ".type");
    return type == null ? null : new ConnectionDescriptor(name, type, new File(m_props.getProperty(name + ".folder")));
  }

  public synchronized void addConnection(ConnectionDescriptor cd) throws IOException
  {
    load();
    m_props.setProperty(cd.getConnectionName() + ".type", cd.getConnectionType());
    m_props.setProperty(cd.getConnectionName() + ".folder", cd.getFolder().getPath());
    m_databases.remove(cd.getConnectionName());
    m_file.getParentFile().mkdirs();
    try (OutputStream os = new FileOutputStream(m_file))
    {
      m_props.storeToXML(os, "connections");
    }
  }

  /** The database of the named connection, read once from its folder; null for no such connection. */
  public synchronized Database getDatabase(String name) throws IOException
  {
    Database db = m_databases.get(name);
    final ConnectionDescriptor cd = getConnectionDescriptor(name);
    if (db == null && cd != null)
      m_databases.put(name, db = new AbstractDatabase(name, cd.getFolder()) {});
    return db;
  }

  private void load() throws IOException
  {
    m_props.clear();
    if (m_file.exists())
      try (InputStream is = new FileInputStream(m_file))
      {
        m_props.loadFromXML(is);
      }
  }
}
