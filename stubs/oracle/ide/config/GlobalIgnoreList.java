// Stand-in for the host IDE's list of files never shown; only the members this code base calls.
package oracle.ide.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.net.URLFilter;
import oracle.ide.util.PatternFilter;

public final class GlobalIgnoreList
{
  private static final List<PatternFilter> s_excludes = new CopyOnWriteArrayList<PatternFilter>();

  private GlobalIgnoreList()
  {
  }

  /** Files whose path matches the pattern ("**" + "/name") are ignored. */
  public static void registerExcludeFilter(String pattern)
  {
    s_excludes.add(PatternFilter.newExclude(pattern));
  }

  /** Accepts the URLs not ignored. */
  public static URLFilter getURLFilter()
  {
    return url -> {
      String path = url.getPath();
      if (path.startsWith("/"))
        path = path.substring(1);
      for (PatternFilter f : s_excludes)
        if (f.matches(path))
          return false;
      return true;
    };
  }
}
