/* Stand-in for the host IDE's declarative query of a view; only the members this code base calls. */
package oracle.javatools.db.sql;

import java.util.ArrayList;
import java.util.List;

public class SQLQuery extends SQLFragment
{
  private final List<SelectObject> m_selects = new ArrayList<SelectObject>();
  private final List<FromObject> m_froms = new ArrayList<FromObject>();
  private SQLFragment m_where;

  public String getType()
  {
    return "SQLQuery";
  }

  public SelectObject[] getSelectObjects()
  {
    return m_selects.toArray(new SelectObject[0]);
  }

  public FromObject[] getFromObjects()
  {
    return m_froms.toArray(new FromObject[0]);
  }

  public void addSelectObject(SelectObject so)
  {
    so.setParent(this);
    m_selects.add(so);
  }

  public void removeSelectObject(SelectObject so)
  {
    m_selects.remove(so);
  }

  public void addFromObject(FromObject fo)
  {
    fo.setParent(this);
    m_froms.add(fo);
  }

  public void removeFromObject(FromObject fo)
  {
    m_froms.remove(fo);
  }

  /** Puts now in the place of old; returns false when old is not in the query. */
  boolean replace(AliasFragment old, AliasFragment now)
  {
    List list = old instanceof SelectObject ? m_selects : m_froms;
    int i = list.indexOf(old);
    if (i < 0)
      return false;
    list.set(i, now);
    now.setParent(this);
    return true;
  }

  public SQLFragment getWhereClause()
  {
    return m_where;
  }

  public void setWhereClause(SQLFragment where)
  {
    m_where = where;
    if (where != null)
      where.setParent(this);
  }

  public String getSQLText()
  {
    StringBuilder sb = new StringBuilder("SELECT ");
    sb.append(m_selects.isEmpty() ? "*" : join(m_selects));
    sb.append(" FROM ").append(join(m_froms));
    if (m_where != null)
      sb.append(" WHERE ").append(m_where.getSQLText());
    return sb.toString();
  }

  private static String join(List<? extends SQLFragment> list)
  {
    StringBuilder sb = new StringBuilder();
    for (SQLFragment f : list)
      sb.append(sb.length() > 0 ? ", " : "").append(f.getSQLText());
    return sb.toString();
  }
}
