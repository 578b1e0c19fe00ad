/* Stand-in for the host IDE's top-level database object; only the members this code base calls. */
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.List;

public abstract class SchemaObject extends DBObject
{
  private Schema m_schema;
  private final List<SchemaObjectListener> m_listeners = new ArrayList<SchemaObjectListener>();

  protected SchemaObject(String name, Schema schema)
  {
    super(name);
    m_schema = schema;
  }

  public Schema getSchema()
  {
    return m_schema;
  }

  public void setSchema(Schema schema)
  {
    m_schema = schema;
  }

  public DBObject getParent()
  {
    return m_schema;
  }

  public void addObjectListener(SchemaObjectListener l)
  {
    m_listeners.add(l);
  }

  public void removeObjectListener(SchemaObjectListener l)
  {
    m_listeners.remove(l);
  }

  /** Tells the listeners that this object was changed. */
  public void fireObjectUpdated()
  {
    DBObjectChange change = new DBObjectChange(this);
    for (SchemaObjectListener l : new ArrayList<SchemaObjectListener>(m_listeners))
      l.schemaObjectUpdated(change);
  }
}
