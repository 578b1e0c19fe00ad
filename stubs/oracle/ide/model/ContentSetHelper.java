// Stand-in for the host IDE's helper that adds content to a content set; only the members this code base calls.
package oracle.ide.model;

import java.net.URL;

import oracle.ide.dialogs.ProgressBar;

public class ContentSetHelper
{
  private final String m_key;

  public ContentSetHelper(String contentSetKey)
  {
    m_key = contentSetKey;
  }

  public String getContentSetKey()
  {
    return m_key;
  }

  /** Adds the URL (a directory with or without what is under it, or a file) to the set. */
  public void addContent(URL url, ContentSet set, boolean addDescendants)
  {
    addContentImpl(url, set, addDescendants, null);
  }

  /** The base adds the URL as a root directory. */
  protected void addContentImpl(URL url, ContentSet set, boolean addDescendants, ProgressBar progressBar)
  {
    set.getURLPath().add(url);
  }
}
