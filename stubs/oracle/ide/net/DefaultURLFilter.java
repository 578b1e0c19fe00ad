// Stand-in for the host IDE's described URL filter for choosers; only the members this code base calls.
package oracle.ide.net;

import java.net.URL;

/** Accepts directories and files with one of the extensions; carries a description. */
public class DefaultURLFilter implements URLFilter
{
  private final String m_description;
  private final String[] m_extensions;

  public DefaultURLFilter(String description, String[] extensions)
  {
    m_description = description;
    m_extensions = extensions;
  }

  public DefaultURLFilter(String description, String extension)
  {
    this(description, new String[] { extension });
  }

  public String getDescription()
  {
    return m_description;
  }

  public boolean accept(URL url)
  {
    if (URLFileSystem.isDirectory(url))
      return true;
    for (String ext : m_extensions)
      if (URLFileSystem.hasSuffix(url, ext))
        return true;
    return false;
  }
}
