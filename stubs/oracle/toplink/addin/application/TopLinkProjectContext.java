// Stand-in for the host IDE's object-relational mapping project of a project; only the members this code
// base calls.
package oracle.toplink.addin.application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.ide.model.Project;
import oracle.toplink.addin.mappingcreation.DescriptorInfo;

/**
 * Kept in "NAME.tlmap" (a JDK properties file) in the project folder: its connection, platform
 * and mapped class / table pairs.
 */
public class TopLinkProjectContext
{
  public static final String SUFFIX = ".tlmap";

  private final Project m_project;
  private final File m_file;
  private final Properties m_props = new Properties();

  /** Reads file when it exists. */
  public TopLinkProjectContext(Project project, File file) throws IOException
  {
    m_project = project;
    m_file = file;
    if (file.isFile())
    {
      try (InputStream is = new FileInputStream(file))
      {
        m_props.loadFromXML(is);
      }
    }
  }

  public Project getJDevProject()
  {
    return m_project;
  }

  public String getName()
  {
    String n = m_file.getName();
    return n.substring(0, n.length() - SUFFIX.length());
  }

  public String getDatabaseName()
  {
    return m_props.getProperty("database");
  }

  public String getDatabasePlatform()
  {
    return m_props.getProperty("platform");
  }

  public void setDatabase(String databaseName, String platform)
  {
    if (databaseName != null)
      m_props.setProperty("database", databaseName);
    if (platform != null)
      m_props.setProperty("platform", platform);
  }

  public List<DescriptorInfo> getDescriptors()
  {
    List<DescriptorInfo> result = new ArrayList<DescriptorInfo>();
    for (int i = 0; m_props.getProperty("class." + i) != null; i++)
      result.add(new DescriptorInfo(m_props.getProperty("class." + i), m_props.getProperty("schema." + i), m_props.getProperty("table." + i)));
    return Collections.unmodifiableList(result);
  }

  /** Maps the class, replacing an earlier mapping of the same class. */
  public void addDescriptor(DescriptorInfo info)
  {
    int i = 0;
    while (m_props.getProperty("class." + i) != null && !m_props.getProperty("class." + i).equals(info.getClassName()))
      i++;
    m_props.setProperty("class." + i, info.getClassName());
    m_props.setProperty("table." + i, info.getTableName());
    if (info.getSchemaName() != null)
      m_props.setProperty("schema." + i, info.getSchemaName());
    else
      m_props.remove("schema." + i);
  }

  public void save() throws IOException
  {
    try (OutputStream os = new FileOutputStream(m_file))
    {
      m_props.storeToXML(os, "mapping project");
    }
  }

  public String toString()
  {
    return getName();
  }
}
