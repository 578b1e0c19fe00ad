// Stand-in for the host IDE's include/exclude pattern; only the members this code base calls.
package oracle.ide.util;

/** An Ant-style pattern (*, ** and ?) that includes or excludes relative paths. */
public class PatternFilter
{
  private final String m_pattern;
  private final boolean m_include;

  private PatternFilter(String pattern, boolean include)
  {
    m_pattern = pattern;
    m_include = include;
  }

  public static PatternFilter newInclude(String pattern)
  {
    return new PatternFilter(pattern, true);
  }

  public static PatternFilter newExclude(String pattern)
  {
    return new PatternFilter(pattern, false);
  }

  public String getPattern()
  {
    return m_pattern;
  }

  public boolean isInclude()
  {
    return m_include;
  }

  /** Whether the relative path ("a/b/c.x") matches the pattern. */
  public boolean matches(String path)
  {
    StringBuilder re = new StringBuilder();
    String p = m_pattern;
    for (int i = 0; i < p.length(); i++)
    {
      char c = p.charAt(i);
      if (c == '*' && i + 1 < p.length() && p.charAt(i + 1) == '*')
      {
        re.append(".*");
        i++;
        if (i + 1 < p.length() && p.charAt(i + 1) == '/')
          i++;
      }
      else if (c == '*')
        re.append("[^/]*");
      else if (c == '?')
        re.append("[^/]");
      else
        re.append(java.util.regex.Pattern.quote(String.valueOf(c)));
    }
    return path.matches(re.toString());
  }

  /** "+pattern" or "-pattern". */
  public String toString()
  {
    return (m_include ? "+" : "-") + m_pattern;
  }

  public static PatternFilter valueOf(String s)
  {
    return new PatternFilter(s.substring(1), s.startsWith("+"));
  }
}
