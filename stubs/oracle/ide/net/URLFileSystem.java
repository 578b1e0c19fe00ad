// Stand-in for the host IDE's URL file system on java.io.File; only the members this code base calls.
package oracle.ide.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** File operations on URLs: file: URLs go to java.io.File, others are read through URL streams. */
public final class URLFileSystem
{
  private URLFileSystem()
  {
  }

  /** The local file of a file: URL, else null. */
  public static File toFile(URL url)
  {
    if (url == null || !"file".equals(url.getProtocol()))
      return null;
    try
    {
      return new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      return new File(url.getPath());
    }
  }

  public static boolean exists(URL url)
  {
    File f = toFile(url);
    if (f != null)
      return f.exists();
    if (url == null)
      return false;
    try (InputStream in = url.openStream())
    {
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  public static boolean isDirectory(URL url)
  {
    File f = toFile(url);
    return f != null ? f.isDirectory() : url != null && url.getPath().endsWith("/");
  }

  public static boolean canWrite(URL url)
  {
    File f = toFile(url);
    if (f == null)
      return false;
    return f.exists() ? f.canWrite() : f.getAbsoluteFile().getParentFile() != null && canWrite(URLFactory.newFileURL(f.getAbsoluteFile().getParent()));
  }

  public static boolean isReadOnly(URL url)
  {
    File f = toFile(url);
    return f == null || (f.exists() && !f.canWrite());
  }

  /** Makes the file read-only or writable; true on success. */
  public static boolean setReadOnly(URL url, boolean readOnly)
  {
    File f = toFile(url);
    if (f == null || !f.exists())
      return false;
    return readOnly ? f.setReadOnly() : f.setWritable(true);
  }

  public static boolean mkdir(URL url)
  {
    File f = toFile(url);
    return f != null && (f.isDirectory() || f.mkdir());
  }

  public static boolean mkdirs(URL url)
  {
    File f = toFile(url);
    return f != null && (f.isDirectory() || f.mkdirs());
  }

  public static boolean delete(URL url)
  {
    File f = toFile(url);
    return f != null && f.delete();
  }

  public static InputStream openInputStream(URL url) throws IOException
  {
    return url.openStream();
  }

  public static OutputStream openOutputStream(URL url) throws IOException
  {
    File f = toFile(url);
    if (f == null)
      throw new IOException("cannot write to " + url);
    if (f.getParentFile() != null)
      f.getParentFile().mkdirs();
    return new FileOutputStream(f);
  }

  public static URL createTempFile(String prefix, String suffix, URL directory) throws IOException
  {
    File dir = toFile(directory);
    File f = File.createTempFile(prefix, suffix.startsWith(".") ? suffix : "." + suffix, dir);
    f.deleteOnExit();
    return URLFactory.newFileURL(f);
  }

  /** The children of a directory, sorted by name; empty when it is no readable directory. */
  public static URL[] list(URL dir)
  {
    return list(dir, null);
  }

  public static URL[] list(URL dir, URLFilter filter)
  {
    File f = toFile(dir);
    File[] files = f == null ? null : f.listFiles();
    if (files == null)
      return new URL[0];
    Arrays.sort(files);
    List<URL> urls = new ArrayList<URL>();
    for (File child : files)
    {
      URL u = child.isDirectory() ? URLFactory.newDirURL(child.getPath()) : URLFactory.newFileURL(child);
      if (filter == null || filter.accept(u))
        urls.add(u);
    }
    return urls.toArray(new URL[0]);
  }

  public static String getPath(URL url)
  {
    return url.getPath();
  }

  /** The path as the platform writes it (a local file path for file: URLs). */
  public static String getPlatformPathName(URL url)
  {
    File f = toFile(url);
    return f != null ? f.getPath() : url.toString();
  }

  /** The last path segment, with its extension (a file's name unescaped: "a b.txt" for a%20b.txt). */
  public static String getFileName(URL url)
  {
    File f = toFile(url);
    if (f != null && f.getName().length() > 0)
      return f.getName();
    String p = url.getPath();
    if (p.endsWith("/"))
      p = p.substring(0, p.length() - 1);
    return p.substring(p.lastIndexOf('/') + 1);
  }

  /** The last path segment without its extension. */
  public static String getName(URL url)
  {
    String name = getFileName(url);
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }

  /** The extension with its dot (".java"), or "" when there is none. */
  public static String getSuffix(URL url)
  {
    String name = getFileName(url);
    int dot = name.lastIndexOf('.');
    return dot >= 0 ? name.substring(dot) : "";
  }

  public static boolean hasSuffix(URL url, String suffix)
  {
    String s = suffix.startsWith(".") ? suffix : "." + suffix;
    return getSuffix(url).equalsIgnoreCase(s);
  }

  /** The directory that holds the URL, as a directory URL; null at the root. */
  public static URL getParent(URL url)
  {
    String p = url.getPath();
    if (p.endsWith("/"))
      p = p.substring(0, p.length() - 1);
    int slash = p.lastIndexOf('/');
    return slash < 0 || p.length() == 0 ? null : URLFactory.replacePathPart(url, p.substring(0, slash + 1));
  }

  /** For url = base + relativeSpec, the base; null when the url does not end with the spec. */
  public static URL getBaseParent(URL url, String relativeSpec)
  {
    String p = url.getPath();
    return p.endsWith(relativeSpec) ? URLFactory.replacePathPart(url, p.substring(0, p.length() - relativeSpec.length())) : null;
  }

  public static boolean isBaseURLFor(URL base, URL url)
  {
    if (base == null || url == null || !base.getProtocol().equals(url.getProtocol()))
      return false;
    String b = URLFactory.toDir(base).getPath();
    return url.getPath().startsWith(b);
  }

  /** The spec of url relative to base (a directory, or a file in it), with ../ as needed. */
  public static String toRelativeSpec(URL url, URL base)
  {
    String spec = toRelativeSpec(url, base, false);
    return spec != null ? spec : url.toString();
  }

  /** As above; with mustBeUnderBase, null unless url lies under base. */
  public static String toRelativeSpec(URL url, URL base, boolean mustBeUnderBase)
  {
    if (base == null || !base.getProtocol().equals(url.getProtocol()))
      return null;
    if (!base.getPath().endsWith("/") && isDirectory(base))
      base = URLFactory.toDir(base);
    String b = base.getPath();
    b = b.substring(0, b.lastIndexOf('/') + 1);
    String u = url.getPath();
    if (u.startsWith(b))
      return u.substring(b.length());
    if (mustBeUnderBase)
      return null;
    String[] bs = b.split("/");
    String[] us = u.split("/", -1);
    int common = 0;
    while (common < bs.length && common < us.length - 1 && bs[common].equals(us[common]))
      common++;
    StringBuilder sb = new StringBuilder();
    for (int i = common; i < bs.length; i++)
      sb.append("../");
    for (int i = common; i < us.length; i++)
      sb.append(us[i]).append(i < us.length - 1 ? "/" : "");
    return sb.toString();
  }
}
