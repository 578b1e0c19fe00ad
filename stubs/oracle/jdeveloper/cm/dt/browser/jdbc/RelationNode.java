/* Stand-in for the host IDE's connection browser node of a table or view; only the members this code base calls. */
package oracle.jdeveloper.cm.dt.browser.jdbc;

import oracle.javatools.db.Database;
import oracle.javatools.db.SchemaObject;

/** A table or view of a connection's database; a DatabaseNode, as the drop of database objects on a diagram takes those. */
public class RelationNode extends DatabaseNode
{
  private final SchemaObject m_object;

  public RelationNode(Database database, SchemaObject object)
  {
    super(database);
    m_object = object;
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
