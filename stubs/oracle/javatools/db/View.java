/* Stand-in for the host IDE's database view; only the members this code base calls. */
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.JoinObject;
import oracle.javatools.db.sql.SQLQuery;
import oracle.javatools.db.sql.SelectObject;

/**
 * A declarative view holds its query as an SQLQuery; any other keeps only its SQL text. The view's
 * columns are those the query selects.
 */
public class View extends Relation
{
  private SQLQuery m_query;
  private String m_sql;

  public View(String name, Schema schema)
  {
    super(name, schema);
  }

  public String getType()
  {
    return "VIEW";
  }

  public boolean isDeclarative()
  {
    return m_query != null;
  }

  public SQLQuery getSQLQuery()
  {
    return m_query;
  }

  public void setSQLQuery(SQLQuery query)
  {
    m_query = query;
    if (query != null)
      query.setParent(this);
  }

  public String getSQLText()
  {
    return m_query != null ? m_query.getSQLText() : m_sql;
  }

  public void setSQLText(String sql)
  {
    m_sql = sql;
  }

  public Column[] getColumns()
  {
    List<Column> list = new ArrayList<Column>();
    if (m_query != null)
    {
      for (SelectObject so : m_query.getSelectObjects())
      {
        Column c = new Column(so.getName());
        c.setParent(this);
        list.add(c);
      }
    }
    return list.toArray(new Column[0]);
  }

  public List<DBObject> getOwnedObjects()
  {
    List<DBObject> list = new ArrayList<DBObject>();
    if (m_query != null)
    {
      for (SelectObject so : m_query.getSelectObjects())
        list.add(so);
      addFroms(m_query.getFromObjects(), list);
    }
    return list;
  }

  private static void addFroms(FromObject[] froms, List<DBObject> list)
  {
    for (FromObject fo : froms)
    {
      list.add(fo);
      if (fo.getExpression() instanceof JoinObject)
      {
        JoinObject join = (JoinObject)fo.getExpression();
        addFroms(new FromObject[] { join.getLeftExpression(), join.getRightExpression() }, list);
      }
    }
  }
}
