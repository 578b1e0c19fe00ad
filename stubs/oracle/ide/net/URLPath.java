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
      m_entries.add(url);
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
    return m_entries.removeIf(u -> u.toString().equals(url.toString()));
  }

  public URL[] getEntries()
  {
    return m_entries.toArray(new URL[0]);
  }

  public void setEntries(URL[] urls)
  {
    m_entries.clear();
    add(urls);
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

  public String toString()
  {
    return m_entries.toString();
  }
}
