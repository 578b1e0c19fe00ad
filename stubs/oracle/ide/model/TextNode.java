// Stand-in for the host IDE's text document node; only the members this code base calls.
package oracle.ide.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.ide.net.URLFileSystem;

/** A node whose content is the file's text. */
public class TextNode extends Node
{
  private String m_text = "";

  public TextNode()
  {
  }

  public TextNode(URL url)
  {
    super(url);
  }

  public String getText()
  {
    return m_text;
  }

  public void setText(String text)
  {
    m_text = text;
    markDirty(true);
  }

  /** Makes the file writable or read-only; true when the file now has that state. */
  public boolean setReadOnly(boolean readOnly)
  {
    if (getURL() == null)
      return false;
    URLFileSystem.setReadOnly(getURL(), readOnly);
    return URLFileSystem.isReadOnly(getURL()) == readOnly;
  }

  protected void openImpl() throws IOException
  {
    if (getURL() == null || !URLFileSystem.exists(getURL()))
      return;
    try (InputStream in = URLFileSystem.openInputStream(getURL()))
    {
      m_text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  protected void saveImpl() throws IOException
  {
    try (OutputStream out = URLFileSystem.openOutputStream(getURL()))
    {
      out.write(m_text.getBytes(StandardCharsets.UTF_8));
    }
  }
}
