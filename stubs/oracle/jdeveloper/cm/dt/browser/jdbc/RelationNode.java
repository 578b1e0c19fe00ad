/* Stand-in for the host IDE's connection browser node of a table or view; only the members this code base calls. */
package oracle.jdeveloper.cm.dt.browser.jdbc;

import oracle.ide.model.DefaultElement;
import oracle.javatools.db.Database;
import oracle.javatools.db.SchemaObject;

public class RelationNode extends DefaultElement
{
  private final Database m_database;
  private final SchemaObject m_object;

  public RelationNode(Database database, SchemaObject object)
  {
    super(object);
    m_database = database;
    m_object = object;
  }

  public Database getDatabase()
  {
    return m_database;
  }

  public SchemaObject getSchemaObject()
  {
    return m_object;
  }

  public String getShortLabel()
  {
    return m_object.getSchema().getName() + "." + m_object.getName();
  }
}
