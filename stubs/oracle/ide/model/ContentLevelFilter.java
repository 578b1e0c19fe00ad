// Stand-in for the host IDE's filter of what a project tree level shows; only the members this code base calls.
package oracle.ide.model;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.net.URLPath;

/** Sees the elements and folders of one directory level before the tree shows them and may remove some. */
public abstract class ContentLevelFilter
{
  private final String[] m_keys;

  protected ContentLevelFilter(String[] contentSetKeys)
  {
    m_keys = contentSetKeys;
  }

  public String[] getContentSetKeys()
  {
    return m_keys;
  }

  public abstract void updateDir(URLPath roots, String relativePath, List containedElements, List containedFolders, Context context);
}
