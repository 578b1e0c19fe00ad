// Stand-in for the host IDE's folder of a relative directory under content roots; only the members this code base calls.
package oracle.ide.model;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.UIManager;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;

/** The directory relativePath ("a/b/", "" for the roots themselves) under each of the root directories. */
public class RelativeDirectoryContextFolder extends DefaultFolder
{
  private final URLPath m_roots;
  private final String m_relativePath;

  public RelativeDirectoryContextFolder(URLPath roots, String relativePath)
  {
    m_roots = roots;
    m_relativePath = relativePath;
  }

  public URLPath getRootDirectories()
  {
    return m_roots;
  }

  public String getRelativePath()
  {
    return m_relativePath;
  }

  /** The directory under the first root. */
  public URL getURL()
  {
    return URLFactory.newDirURL(m_roots.getFirstEntry(), m_relativePath);
  }

  public String getShortLabel()
  {
    String p = m_relativePath.endsWith("/") ? m_relativePath.substring(0, m_relativePath.length() - 1) : m_relativePath;
    return p.length() == 0 ? String.valueOf(m_roots.getFirstEntry()) : p.substring(p.lastIndexOf('/') + 1);
  }

  public Icon getIcon()
  {
    return UIManager.getIcon("FileView.directoryIcon");
  }
}
