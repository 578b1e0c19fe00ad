// Stand-in for the host IDE's wildcard URL filter; only the members this code base calls.
package oracle.ide.net;

import java.net.URL;
import java.util.regex.Pattern;

/** Accepts URLs whose file name matches a pattern with * and ? (case-insensitive). */
public class WildcardURLFilter implements URLFilter
{
  private final Pattern m_pattern;

  public WildcardURLFilter(String wildcard)
  {
    StringBuilder re = new StringBuilder();
    for (char c : wildcard.toCharArray())
      re.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
    m_pattern = Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE);
  }

  public boolean accept(URL url)
  {
    return m_pattern.matcher(URLFileSystem.getFileName(url)).matches();
  }
}
