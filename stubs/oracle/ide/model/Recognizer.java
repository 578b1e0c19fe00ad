// Stand-in for the host IDE's file-type recognizer; only the members this code base calls.
package oracle.ide.model;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.net.URLFileSystem;

/** Tells which node class stands for a URL. */
public abstract class Recognizer
{
  private static final Map<String, Class> s_extensions = new ConcurrentHashMap<String, Class>();
  private static final List<Recognizer> s_lowPriority = new CopyOnWriteArrayList<Recognizer>();

  /** The node class for the URL, or null when this recognizer does not know it. */
  public abstract Class recognize(URL url);

  public static void registerLowPriorityRecognizer(Recognizer recognizer)
  {
    s_lowPriority.add(recognizer);
  }

  /** Maps a file extension (with or without the dot) to a node class. */
  public static void mapExtensionToClass(String extension, Class nodeClass)
  {
    s_extensions.put(normalize(extension), nodeClass);
  }

  /** The node class for a URL: the extension map first, then the recognizers, else TextNode. */
  public static Class findClass(URL url)
  {
    Class c = s_extensions.get(normalize(URLFileSystem.getSuffix(url)));
    for (int i = 0; c == null && i < s_lowPriority.size(); i++)
      c = s_lowPriority.get(i).recognize(url);
    return c != null ? c : TextNode.class;
  }

  private static String normalize(String ext)
  {
    return (ext.startsWith(".") ? ext.substring(1) : ext).toLowerCase();
  }
}
