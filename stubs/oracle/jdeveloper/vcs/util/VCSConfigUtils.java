// Stand-in for the host IDE's version control settings; only the members this code base calls.
package oracle.jdeveloper.vcs.util;

import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.ide.net.URLFileSystem;

public final class VCSConfigUtils
{
  /** Names that version control systems keep their own data under. */
  private static final Set<String> s_ignored = new HashSet<String>(Arrays.asList(
    "CVS", ".svn", "_svn", ".git", ".hg", ".bzr", "SCCS", "RCS", ".cvsignore", ".gitignore"));

  private VCSConfigUtils()
  {
  }

  /** Whether url names a version control system's own file or folder, which no tool should list. */
  public static boolean isGloballyIgnored(URL url)
  {
    return s_ignored.contains(URLFileSystem.getFileName(url));
  }
}
