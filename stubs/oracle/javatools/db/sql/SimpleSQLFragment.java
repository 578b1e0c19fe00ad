/* Stand-in for the host IDE's plain-text SQL fragment; only the members this code base calls. */
package oracle.javatools.db.sql;

public class SimpleSQLFragment extends SQLFragment
{
  private final String m_text;

  public SimpleSQLFragment(String text)
  {
    m_text = text;
  }

  public String getSQLText()
  {
    return m_text;
  }
}
