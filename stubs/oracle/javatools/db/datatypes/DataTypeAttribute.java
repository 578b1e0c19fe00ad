/* Stand-in for the host IDE's data type attribute (size, precision ...); only the members this code base calls. */
package oracle.javatools.db.datatypes;

public class DataTypeAttribute
{
  private final String m_name;

  public DataTypeAttribute(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }
}
