/* Stand-in for the host IDE's use of a table or view in a query; only the members this code base calls. */
package oracle.javatools.db.sql;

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
    return m_schemaName;
  }

  public String getRelationName()
  {
    return m_relationName;
  }

  public String getSQLText()
  {
    return m_schemaName == null ? m_relationName : m_schemaName + "." + m_relationName;
  }
}
