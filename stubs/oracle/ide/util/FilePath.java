// Stand-in for the host IDE's file path helpers; only the members this code base calls.
package oracle.ide.util;

public final class FilePath
{
  private FilePath()
  {
  }

  /** The last segment of a path written with / or \. */
  public static String getFilename(String path)
  {
    int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    return path.substring(i + 1);
  }
}
