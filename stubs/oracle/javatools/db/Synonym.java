/* Stand-in for the host IDE's database synonym; only the members this code base calls. */
package oracle.javatools.db;

public class Synonym extends SchemaObject
{
  private DBObjectID m_reference;

  public Synonym(String name, Schema schema)
  {
    super(name, schema);
  }

  public String getType()
  {
    return "SYNONYM";
  }

  /** The ID of the object this synonym stands for. */
  public DBObjectID getReference()
  {
    return m_reference;
  }

  public void setReference(DBObjectID reference)
  {
    m_reference = reference;
  }
}
