// Stand-in for the host IDE's unsynchronized string buffer; only the members this code base calls.
package oracle.ide.util;

public final class FastStringBuffer
{
  private final StringBuilder m_sb = new StringBuilder();

  public FastStringBuffer append(Object o)
  {
    m_sb.append(o);
    return this;
  }

  public FastStringBuffer append(String s)
  {
    m_sb.append(s);
    return this;
  }

  public int length()
  {
    return m_sb.length();
  }

  public String toString()
  {
    return m_sb.toString();
  }
}
