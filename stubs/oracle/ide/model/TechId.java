// Stand-in for the host IDE's technology id; only the members this code base calls.
package oracle.ide.model;

public final class TechId
{
  private final String m_key;
  private final String m_name;
  private final String m_description;

  TechId(String key, String name, String description)
  {
    m_key = key;
    m_name = name;
    m_description = description;
  }

  public String getKey()
  {
    return m_key;
  }

  public String getName()
  {
    return m_name;
  }

  public String getDescription()
  {
    return m_description;
  }

  public String toString()
  {
    return m_key;
  }
}
