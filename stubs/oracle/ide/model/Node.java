// Stand-in for the host IDE's document node (one file at a URL); only the members this code base calls.
package oracle.ide.model;

import java.io.IOException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.UIManager;

import oracle.ide.net.URLFileSystem;

/**
 * A document at a URL. Subclasses read and write their content in openImpl/saveImpl; the base
 * keeps the open and dirty state and tells observers.
 */
public class Node extends Subject implements Element, Dirtyable
{
  private URL m_url;
  private boolean m_open;
  private boolean m_dirty;
  private final ElementAttributes m_attributes = new ElementAttributes();

  public Node()
  {
  }

  public Node(URL url)
  {
    m_url = url;
  }

  public URL getURL()
  {
    return m_url;
  }

  public void setURL(URL url)
  {
    m_url = url;
  }

  public String getShortLabel()
  {
    return m_url == null ? "" : URLFileSystem.getFileName(m_url);
  }

  public Icon getIcon()
  {
    return UIManager.getIcon("FileView.fileIcon");
  }

  public ElementAttributes getAttributes()
  {
    return m_attributes;
  }

  public Object getData()
  {
    return this;
  }

  public boolean isOpen()
  {
    return m_open;
  }

  public void open() throws IOException
  {
    if (m_open)
      return;
    openImpl();
    m_open = true;
    notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_OPENED, null));
  }

  public void close() throws IOException
  {
    if (!m_open)
      return;
    closeImpl();
    m_open = false;
    m_dirty = false;
    notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_CLOSED, null));
  }

  public void save() throws IOException
  {
    saveImpl();
    m_dirty = false;
    notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_SAVED, null));
  }

  /** Reads the content; the base has none. */
  protected void openImpl() throws IOException
  {
  }

  /** Writes the content; the base has none. */
  protected void saveImpl() throws IOException
  {
  }

  protected void closeImpl() throws IOException
  {
  }

  public boolean isDirty()
  {
    return m_dirty;
  }

  public void markDirty(boolean dirty)
  {
    m_dirty = dirty;
  }

  public boolean isReadOnly()
  {
    return m_url != null && URLFileSystem.isReadOnly(m_url);
  }

  public String toString()
  {
    return getShortLabel();
  }
}
