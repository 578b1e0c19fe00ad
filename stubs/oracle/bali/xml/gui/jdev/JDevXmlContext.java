// Stand-in for the host IDE's XML editing context; only the members this code base calls.
package oracle.bali.xml.gui.jdev;

import java.net.URL;

/** The XML document being edited in the IDE, by its URL. */
public class JDevXmlContext
{
  private final URL m_url;

  public JDevXmlContext(URL url)
  {
    m_url = url;
  }

  public URL getURL()
  {
    return m_url;
  }
}
