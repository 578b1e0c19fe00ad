// Stand-in for the host IDE's request to map tables to classes; only the members this code base calls.
package oracle.toplink.addin.mappingcreation;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;
import oracle.jdeveloper.cm.ConnectionDescriptor;
import oracle.jdeveloper.cm.dt.ui.SchemaObjectDescriptor;
import oracle.toplink.addin.application.TopLinkProjectContext;

public class MappingCreationStateObject
{
  private Project m_project;
  private TopLinkProjectContext m_context;
  private ConnectionDescriptor m_connection;
  private String m_defaultPackage;
  private final List<SchemaObjectDescriptor> m_tables = new ArrayList<SchemaObjectDescriptor>();
  private final List<String> m_classNames = new ArrayList<String>();

  public void setAssociatedProject(Project project)
  {
    m_project = project;
  }

  public Project getAssociatedProject()
  {
    return m_project;
  }

  public void setTopLinkProjectContext(TopLinkProjectContext context)
  {
    m_context = context;
  }

  public TopLinkProjectContext getTopLinkProjectContext()
  {
    return m_context;
  }

  public void setAssociatedDatabaseConnection(ConnectionDescriptor connection)
  {
    m_connection = connection;
  }

  public ConnectionDescriptor getAssociatedDatabaseConnection()
  {
    return m_connection;
  }

  public void setDefaultPackage(String defaultPackage)
  {
    m_defaultPackage = defaultPackage;
  }

  public String getDefaultPackage()
  {
    return m_defaultPackage;
  }

  /** className null: the class is named after the table in the default package. */
  public void addTableAndClassNameAssociation(SchemaObjectDescriptor table, String className)
  {
    m_tables.add(table);
    m_classNames.add(className);
  }

  public List<SchemaObjectDescriptor> getTables()
  {
    return m_tables;
  }

  public String getClassName(int i)
  {
    return m_classNames.get(i);
  }
}
