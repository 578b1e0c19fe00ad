/* Stand-in for the host IDE's query builder; only the members this code base calls. */
package oracle.javatools.db.sql;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.javatools.db.Column;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.TemporaryObjectID;

/** Changes the query it was made on in place. */
public class SQLQueryBuilder
{
  private final DBObjectProvider m_provider;
  private final Schema m_schema;
  private final SQLQuery m_query;

  SQLQueryBuilder(DBObjectProvider provider, Schema schema, SQLQuery query)
  {
    m_provider = provider;
    m_schema = schema;
    m_query = query;
  }

  public SQLQuery getSQLQuery()
  {
    return m_query;
  }

  /**
   * The expressions (of select entries and the where clause) that use the given from entry: those
   * naming it as "NAME.", or all when it is the query's only from entry.
   */
  public SQLFragment[] getDependentObjects(FromObject fo)
  {
    boolean only = m_query.getFromObjects().length == 1 && m_query.getFromObjects()[0] == fo;
    Pattern p = qualifier(fo.getName());
    List<SQLFragment> list = new ArrayList<SQLFragment>();
    for (SelectObject so : m_query.getSelectObjects())
      if (so.getExpression() != null && (only || p.matcher(so.getExpression().getSQLText()).find()))
        list.add(so.getExpression());
    SQLFragment where = m_query.getWhereClause();
    if (where != null && (only || p.matcher(where.getSQLText()).find()))
      list.add(where);
    return list.toArray(new SQLFragment[0]);
  }

  /**
   * Makes a from entry for each relation that none of the given ones (or, with addToQuery, the
   * query's own) already uses; with addToQuery they join the query, and with selectColumns all
   * their columns join the select list. Returns the query.
   */
  public SQLQuery constructFromObjects(Relation[] relations, boolean addToQuery, boolean selectColumns, FromObject[] existing) throws SQLQueryException
  {
    for (Relation r : relations)
    {
      FromObject fo = findFrom(r, existing);
      if (fo == null && addToQuery)
        fo = findFrom(r, m_query.getFromObjects());
      if (fo == null)
      {
        fo = new FromObject(new RelationUsage(r), uniqueAlias(r.getName()));
        if (addToQuery)
          m_query.addFromObject(fo);
      }
      if (selectColumns)
        constructSelectObjects(r.getColumns(), new FromObject[] { fo });
    }
    return m_query;
  }

  /** Adds a select entry for each column not yet selected, qualified by its relation's from entry. */
  public SQLQuery constructSelectObjects(Column[] columns, FromObject[] froms) throws SQLQueryException
  {
    for (Column c : columns)
    {
      Relation r = c.getRelation();
      FromObject fo = findFrom(r, froms);
      if (fo == null)
        fo = findFrom(r, m_query.getFromObjects());
      if (fo == null)
        fo = constructFromObjects(new Relation[] { r }, true, false, null).getFromObjects()[m_query.getFromObjects().length - 1];
      String text = fo.getName() + "." + m_provider.getExternalName(c.getName(), "COLUMN");
      boolean present = false;
      for (SelectObject so : m_query.getSelectObjects())
        present |= so.getExpression() != null && text.equalsIgnoreCase(so.getExpression().getSQLText());
      if (!present)
        m_query.addSelectObject(new SelectObject(new SimpleSQLFragment(text), null));
    }
    return m_query;
  }

  public boolean canMergeRelationUsages(RelationUsage keep, RelationUsage drop)
  {
    return keep != null && drop != null && keep != drop && keep.getObjectID() != null && keep.getObjectID().equals(drop.getObjectID());
  }

  /** Drops the from entry of drop; expressions that named it now name keep's entry. */
  public void mergeRelationUsages(RelationUsage keep, RelationUsage drop)
  {
    FromObject keepFrom = (FromObject)keep.getParent();
    FromObject dropFrom = (FromObject)drop.getParent();
    Pattern p = qualifier(dropFrom.getName());
    String to = Matcher.quoteReplacement(keepFrom.getName() + ".");
    for (SelectObject so : m_query.getSelectObjects())
      if (so.getExpression() != null)
        so.setExpression(new SimpleSQLFragment(p.matcher(so.getExpression().getSQLText()).replaceAll(to)));
    if (m_query.getWhereClause() != null)
      m_query.setWhereClause(new SimpleSQLFragment(p.matcher(m_query.getWhereClause().getSQLText()).replaceAll(to)));
    m_query.removeFromObject(dropFrom);
  }

  public SelectObject getSelectObject(String name)
  {
    for (SelectObject so : m_query.getSelectObjects())
      if (name != null && name.equalsIgnoreCase(so.getName()))
        return so;
    return null;
  }

  public FromObject getFromObject(String name)
  {
    for (FromObject fo : m_query.getFromObjects())
      if (name != null && name.equalsIgnoreCase(fo.getName()))
        return fo;
    return null;
  }

  public SelectObject constructSelectObject(String sql, String alias) throws SQLQueryException
  {
    return new SelectObject(new SimpleSQLFragment(check(sql)), alias);
  }

  /** sql naming a table or view ("EMP" or "HR.EMP") gives a use of it, other text a plain fragment. */
  public FromObject constructFromObject(String sql, String alias) throws SQLQueryException
  {
    String text = check(sql).trim();
    Schema schema = m_schema;
    String name = text;
    int dot = text.indexOf('.');
    try
    {
      if (dot > 0)
      {
        schema = m_provider.getSchema(m_provider.getInternalName(text.substring(0, dot), "SCHEMA"));
        name = text.substring(dot + 1);
      }
      SchemaObject rel = schema == null ? null : m_provider.getObject("TABLE", schema, name);
      if (rel == null && schema != null)
        rel = m_provider.getObject("VIEW", schema, name);
      if (rel != null)
        return new FromObject(new RelationUsage((Relation)rel), alias);
    }
    catch (DBException e)
    {
      throw new SQLQueryException(e.getMessage());
    }
    return new FromObject(new SimpleSQLFragment(text), alias);
  }

  public void addSelectObject(SelectObject so)
  {
    m_query.addSelectObject(so);
  }

  public void removeSelectObject(SelectObject so)
  {
    m_query.removeSelectObject(so);
  }

  public void replaceSelectObject(SelectObject old, SelectObject now)
  {
    replace(old, now);
  }

  public void replaceFromObject(FromObject old, FromObject now)
  {
    replace(old, now);
  }

  /** The new entry keeps the old one's lasting ID, so references to it still hold. */
  private void replace(AliasFragment old, AliasFragment now)
  {
    if (now.getID() instanceof TemporaryObjectID && !(old.getID() instanceof TemporaryObjectID))
      now.setID(old.getID());
    if (!m_query.replace(old, now))
    {
      AliasFragment same = now instanceof SelectObject ? getSelectObject(old.getName()) : getFromObject(old.getName());
      if (same == null || !m_query.replace(same, now))
      {
        if (now instanceof SelectObject)
          m_query.addSelectObject((SelectObject)now);
        else
          m_query.addFromObject((FromObject)now);
      }
    }
  }

  private static FromObject findFrom(Relation r, FromObject[] froms)
  {
    for (int i = 0; froms != null && i < froms.length; i++)
      if (froms[i] != null && froms[i].getExpression() instanceof RelationUsage &&
          r.getID().equals(((RelationUsage)froms[i].getExpression()).getObjectID()))
        return froms[i];
    return null;
  }

  /** The relation's name, or with a number added when another from entry already has it. */
  private String uniqueAlias(String name)
  {
    if (getFromObject(name) == null)
      return null;
    int i = 1;
    while (getFromObject(name + i) != null)
      i++;
    return name + i;
  }

  private static Pattern qualifier(String name)
  {
    return Pattern.compile("(?i)(?<![\\w$#.])" + Pattern.quote(String.valueOf(name)) + "\\.");
  }

  private static String check(String sql) throws SQLQueryException
  {
    if (sql == null || sql.trim().length() == 0)
      throw new SQLQueryException("Empty SQL expression");
    return sql;
  }
}
