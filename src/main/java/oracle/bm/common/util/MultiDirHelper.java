package oracle.bm.common.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

/**
 * Helper methods for extracting directory strings from a URLPath.
 */
public abstract class MultiDirHelper {

  /**
   * Abstract with a private constructor, so the class can be neither instantiated nor subclassed.
   */
  private MultiDirHelper() { }

  /**
   * Gets the first stored directory string from the passed URLPath.
   * 
   * @param path URLPath to for which to get the dir string
   * @return the first directory string in the URLPath, or "" if none
   */
  public static String extractFirstDirFromPath(URLPath path) {
    URL urls[] = path.getEntries();
    if (urls.length > 0) {
      // Returns the first entry's path even if it converts to null or an empty string.
      return URLFileSystem.getPlatformPathName(urls[0]);
    }

    return ""; // empty if nothing
  }

  /**
   * Returns a List containing all of the stored directory strings from the passed URLPath.
   * If no directory strings were stored (e.g. URLPath created from an empty string) then the 
   * List will be empty (but non-null).
   * 
   * @param path URLPath to for which to get the dir string
   * @return a List containing all of the stored directory strings from the passed URLPath
   */
  public static List extractAllDirsFromPath(URLPath path) {
    List values = new ArrayList();
    
    URL urls[] = path.getEntries();
    for (int i = 0; i < urls.length; i++) {
      URL url = urls[i];
      String dir = URLFileSystem.getPlatformPathName(url);

      // Entries with a null or empty platform path are skipped, so the list can be shorter than
      // the path's entries.
      if (dir != null && dir.length() > 0) {
        values.add(dir);
      }
    }

    return values;
  }
}
