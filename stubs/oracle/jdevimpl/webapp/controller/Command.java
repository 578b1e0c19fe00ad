// Stand-in for the host IDE's HTML editor command; only the members this code base calls.
package oracle.jdevimpl.webapp.controller;

/**
 * Commands are got by name from CommandFactory; each name has one command and id.
 */
public class Command
{
  private final int m_id;
  private final String m_name;

  Command(int id, String name)
  {
    m_id = id;
    m_name = name;
  }

  public int getId()
  {
    return m_id;
  }

  public String getName()
  {
    return m_name;
  }

  public String toString()
  {
    return m_name;
  }
}
