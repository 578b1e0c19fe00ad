/* Stand-in for the host IDE's use of a table or view in a query; only the members this code base calls. */
package oracle.javatools.db.sql;

import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.Relation;

public class RelationUsage extends SQLFragment
{
  private final DBObjectID m_objectID;
  private final String m_schemaName;
  private final String m_relationName;

  public RelationUsage(DBObjectID objectID, String schemaName, String relationName)
  {
    m_objectID = objectID;
    m_schemaName = schemaName;
    m_relationName = relationName;
  }

  public RelationUsage(Relation relation)
  {
    this(relation.getID(), relation.getSchema() == null ? null : relation.getSchema().getName(), relation.getName());
  }

  public DBObjectID getObjectID()
  {
    return m_objectID;
  }

  public String getSchemaName()
  {
    Relation r = resolve();
    return r != null && r.getSchema() != null ? r.getSchema().getName() : m_schemaName;
  }

  public String getRelationName()
  {
    Relation r = resolve();
    return r != null ? r.getName() : m_relationName;
  }

  /** The relation used, as it is now; null when the ID does not resolve. */
  private Relation resolve()
  {
    try
    {
      DBObject o = m_objectID == null ? null : m_objectID.resolveID();
      return o instanceof Relation ? (Relation)o : null;
    }
    catch (DBException e)
    {
      return null;
    }
  }

  public String getSQLText()
  {
    return getSchemaName() == null ? getRelationName() : getSchemaName() + "." + getRelationName();
  }
}
