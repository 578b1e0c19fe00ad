// Stand-in for the host IDE's ordered list of root URLs; only the members this code base calls.
package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class URLPath
{
  private final List<URL> m_entries = new ArrayList<URL>();

  public URLPath()
  {
  }

  public URLPath(URL url)
  {
    add(url);
  }

  public URLPath(URL[] urls)
  {
    add(urls);
  }

  public URLPath(URLPath path)
  {
    if (path != null)
      add(path);
  }

  /** Adds the URL at the end unless it is there already. */
  public void add(URL url)
  {
    if (url != null && !contains(url))
    {
      m_entries.add(url);
      changed();
    }
  }

  /** Called after each change; a path stored elsewhere writes itself back here. */
  protected void changed()
  {
  }

  public void add(URL[] urls)
  {
    for (URL u : urls)
      add(u);
  }

  public void add(URLPath path)
  {
    add(path.getEntries());
  }

  public void addURL(URL url)
  {
    add(url);
  }

  public boolean contains(URL url)
  {
    for (URL u : m_entries)
      if (u.toString().equals(url.toString()))
        return true;
    return false;
  }

  public boolean remove(URL url)
  {
    boolean removed = m_entries.removeIf(u -> u.toString().equals(url.toString()));
    changed();
    return removed;
  }

  public URL[] getEntries()
  {
    return m_entries.toArray(new URL[0]);
  }

  public void setEntries(URL[] urls)
  {
    m_entries.clear();
    add(urls);
    changed();
  }

  public URL getFirstEntry()
  {
    return m_entries.isEmpty() ? null : m_entries.get(0);
  }

  public int size()
  {
    return m_entries.size();
  }

  public Iterator iterator()
  {
    return new ArrayList<URL>(m_entries).iterator();
  }

  /** The entries as a list of URL strings. */
  public List asList()
  {
    List<String> list = new ArrayList<String>();
    for (URL u : m_entries)
      list.add(u.toString());
    return list;
  }

  /** The path of url relative to the first entry it lies under ("a/b/C.x"), or null. */
  public String toRelativePath(URL url)
  {
    for (URL root : m_entries)
    {
      String rel = URLFileSystem.toRelativeSpec(url, URLFactory.toDir(root), true);
      if (rel != null)
        return rel;
    }
    return null;
  }

  /** The first entry + relativePath that exists, or null. */
  public URL toQualifiedURL(String relativePath)
  {
    for (URL root : m_entries)
    {
      URL u = URLFactory.newURL(URLFactory.toDir(root), relativePath);
      if (u != null && URLFileSystem.exists(u))
        return u;
    }
    return null;
  }

  public String toString()
  {
    return m_entries.toString();
  }
}
