// Stand-in for the host IDE's EJB 3.0 relationship description; only the members this code base calls.
package oracle.jdeveloper.ejb;

/**
 * One is made for each owning relationship member (annotated field or getter) of an entity.
 */
public class Ejb3RelInfo
{
  private final String m_name;

  public Ejb3RelInfo(String name)
  {
    m_name = name;
  }

  /** "<entity ejb-name>.<member>", e.g. "Dept.employees". */
  public String getName()
  {
    return m_name;
  }

  public String toString()
  {
    return m_name;
  }
}
