package oracle.bm.util;

import java.net.URL;

import oracle.ide.net.URLPath;

/**
 * Helpers on URLs and URL path strings.
 */
public final class URLUtil
{
  private URLUtil()
  {
  }

  /**
   * The suffix (from the last '.' of the last path segment, dot included) of a path or href,
   * ignoring any "#fragment" or "?query"; "" when there is none, null for null.
   */
  public static String getSuffixSansExtras(String path)
  {
    if (path == null)
      return null;
    int cut = path.length();
    int hash = path.indexOf('#'), query = path.indexOf('?');
    if (hash >= 0)
      cut = hash;
    if (query >= 0 && query < cut)
      cut = query;
    String plain = path.substring(0, cut);
    int dot = plain.lastIndexOf('.');
    return dot > plain.lastIndexOf('/') ? plain.substring(dot) : "";
  }

  /** The path of the URL relative to the first root of the path that holds it, or null. */
  public static String toRelativePath(URL url, URLPath path)
  {
    return url == null || path == null ? null : path.toRelativePath(url);
  }
}
