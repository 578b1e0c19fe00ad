// Stand-in for the host IDE's provider of one kind of project content; only the members this code base calls.
package oracle.ide.model;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.panels.Navigable;

public abstract class ContentSetProvider
{
  private final String m_key;
  private final String m_displayName;

  public ContentSetProvider(String key, String displayName)
  {
    m_key = key;
    m_displayName = displayName;
  }

  public String getKey()
  {
    return m_key;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  /** Fills a new content set of this kind for the project at topURL. */
  public void initContentSet(ContentSet set, URL topURL, Context context)
  {
  }

  /** The settings page of this content, or null. */
  public Navigable getNavigable()
  {
    return null;
  }

  public boolean displayFoldersAsPackages()
  {
    return false;
  }

  public ContentSetHelper getContentSetHelper()
  {
    return new ContentSetHelper(m_key);
  }
}
