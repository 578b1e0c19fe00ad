// Stand-in for the host IDE's URL factory on java.net.URL; only the members this code base calls.
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/** Makes URLs; file paths become file: URLs, directory URLs end with '/'. Bad specs give null. */
public final class URLFactory
{
  private URLFactory()
  {
  }

  public static URL newURL(String spec)
  {
    if (spec == null)
      return null;
    try
    {
      return new URL(spec);
    }
    catch (MalformedURLException e)
    {
      return newFileURL(spec);
    }
  }

  public static URL newURL(String protocol, String path)
  {
    if ("file".equals(protocol))
      return newFileURL(path);
    try
    {
      return new URL(protocol, "", path);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  /** The spec resolved against the context (a directory URL or a file in it). */
  public static URL newURL(URL context, String spec)
  {
    if (context == null)
      return newURL(spec);
    try
    {
      return new URL(context, spec.replace('\\', '/'));
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  public static URL newFileURL(String path)
  {
    if (path == null)
      return null;
    try
    {
      return new File(path).getAbsoluteFile().toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  public static URL newFileURL(File file)
  {
    return newFileURL(file.getPath());
  }

  public static URL newDirURL(String path)
  {
    return toDir(newFileURL(path));
  }

  /** The directory relPath under base, as a URL ending in '/'. */
  public static URL newDirURL(URL base, String relPath)
  {
    if (base == null)
      return null;
    URL dirBase = toDir(base);
    return relPath == null || relPath.length() == 0 ? dirBase : toDir(newURL(dirBase, relPath));
  }

  /** The URL with its path replaced by the given one. */
  public static URL replacePathPart(URL url, String newPath)
  {
    try
    {
      return new URL(url.getProtocol(), url.getHost(), url.getPort(), newPath);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  static URL toDir(URL url)
  {
    if (url == null || url.getPath().endsWith("/"))
      return url;
    return replacePathPart(url, url.getPath() + "/");
  }
}
