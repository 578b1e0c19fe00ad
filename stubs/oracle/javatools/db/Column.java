/* Stand-in for the host IDE's table or view column; only the members this code base calls. */
package oracle.javatools.db;

import oracle.javatools.db.datatypes.DataTypeUsage;

public class Column extends DBObject
{
  private DataTypeUsage m_type;
  private boolean m_notNull;

  public Column(String name)
  {
    super(name);
  }

  public String getType()
  {
    return "COLUMN";
  }

  public Relation getRelation()
  {
    return (Relation)getParent();
  }

  public DataTypeUsage getDataTypeUsage()
  {
    return m_type;
  }

  public void setDataTypeUsage(DataTypeUsage type)
  {
    m_type = type;
  }

  public boolean isNotNull()
  {
    return m_notNull;
  }

  public void setNotNull(boolean notNull)
  {
    m_notNull = notNull;
  }
}
