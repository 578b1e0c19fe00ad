/* Stand-in for the host IDE's connection browser node of a database; only the members this code base calls. */
package oracle.jdeveloper.cm.dt.browser.jdbc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.DefaultElement;
import oracle.javatools.db.DBException;
import oracle.javatools.db.Database;
import oracle.javatools.db.Schema;

/** Lists the tables and views of its connection's database, schema by schema. */
public class DatabaseNode extends DefaultElement
{
  private final Database m_database;

  public DatabaseNode(Database database)
  {
    super(database);
    m_database = database;
  }

  public Database getDatabase()
  {
    return m_database;
  }

  public String getShortLabel()
  {
    return m_database.getConnectionName();
  }

  public boolean mayHaveChildren()
  {
    return true;
  }

  public Iterator getChildren()
  {
    List<RelationNode> nodes = new ArrayList<RelationNode>();
    try
    {
      for (Schema s : m_database.listSchemas())
        for (String type : new String[] { "TABLE", "VIEW" })
          for (String name : m_database.listObjects(type, s))
            nodes.add(new RelationNode(m_database, m_database.getObject(type, s, name)));
    }
    catch (DBException e)
    {
      // a database that cannot be listed shows no children
    }
    return nodes.iterator();
  }
}
