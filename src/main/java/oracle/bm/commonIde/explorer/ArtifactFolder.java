package oracle.bm.commonIde.explorer;

import java.net.URL;

import javax.swing.Icon;

import oracle.bm.data.CID;
import oracle.ide.model.DefaultFolder;

/**
 * An entry of a model element's structure that stands for a model element (by its cache id) and
 * holds the entries of the elements it owns. Such entries can be dropped on a diagram.
 */
public class ArtifactFolder extends DefaultFolder
{
  private final String m_label;
  private final Icon m_icon;
  private final URL m_url;
  private final CID m_id;

  public ArtifactFolder(String label, Icon icon, URL url, CID id)
  {
    m_label = label;
    m_icon = icon;
    m_url = url;
    m_id = id;
  }

  public CID giveElementId()
  {
    return m_id;
  }

  public URL getURL()
  {
    return m_url;
  }

  public String getShortLabel()
  {
    return m_label;
  }

  public Icon getIcon()
  {
    return m_icon != null ? m_icon : super.getIcon();
  }
}
