/* Stand-in for the host IDE's description of a schema object chosen in a dialog; only the members this code base calls. */
package oracle.jdeveloper.cm.dt.ui;

import oracle.javatools.db.SchemaObject;

public class SchemaObjectDescriptor
{
  private final SchemaObject m_object;

  public SchemaObjectDescriptor(SchemaObject object)
  {
    m_object = object;
  }

  public SchemaObject getSchemaObject()
  {
    return m_object;
  }

  public String getSchemaName()
  {
    return m_object.getSchema() == null ? null : m_object.getSchema().getName();
  }

  public String getName()
  {
    return m_object.getName();
  }

  public String getType()
  {
    return m_object.getType();
  }
}
