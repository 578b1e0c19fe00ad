// Stand-in for the host IDE's span of source text; only the members this code base calls.
package oracle.jdevimpl.webapp.model.content;

/**
 * Offsets are character offsets in the file's text, end exclusive.
 */
public class Location
{
  private final int m_start;
  private final int m_end;

  public Location(int start, int end)
  {
    m_start = start;
    m_end = end;
  }

  public int getStartOffset()
  {
    return m_start;
  }

  public int getEndOffset()
  {
    return m_end;
  }
}
