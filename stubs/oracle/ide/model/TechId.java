// Stand-in for the host IDE's technology id; only the members this code base calls.
package oracle.ide.model;

public final class TechId
{
  private final String m_key;

  TechId(String key)
  {
    m_key = key;
  }

  public String getKey()
  {
    return m_key;
  }

  public String toString()
  {
    return m_key;
  }
}
