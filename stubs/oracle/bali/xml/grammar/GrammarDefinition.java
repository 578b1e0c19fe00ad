// Stand-in for the host IDE's XML grammar definition; only the members this code base calls.
package oracle.bali.xml.grammar;

import java.net.URL;

/** One grammar (a DTD) for the elements of a namespace: where it is and what it is called. */
public class GrammarDefinition
{
  private final String m_namespace;
  private final String m_displayName;
  private final URL m_location;

  public GrammarDefinition(String namespace, String displayName, URL location)
  {
    m_namespace = namespace;
    m_displayName = displayName;
    m_location = location;
  }

  public String getNamespace()
  {
    return m_namespace;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public URL getLocation()
  {
    return m_location;
  }
}
