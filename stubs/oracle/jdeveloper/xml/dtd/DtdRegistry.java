// Stand-in for the host IDE's registry of DTDs by system id; only the members this code base calls.
package oracle.jdeveloper.xml.dtd;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.grammar.GrammarDefinition;

/**
 * Documents whose DOCTYPE names a registered system id are read with the registered DTD.
 */
public final class DtdRegistry
{
  private static final Map<String, URL> s_dtds = new HashMap<String, URL>();

  private DtdRegistry()
  {
  }

  /**
   * Registers the DTD at location for systemId. replace: a later registration wins over an earlier
   * one; mustExist: a location that cannot be read is refused with an IOException.
   */
  public static synchronized void registerSystemId(String systemId, URL location, boolean replace, boolean mustExist) throws IOException
  {
    if (mustExist)
      check(location, systemId);
    if (replace || !s_dtds.containsKey(systemId))
      s_dtds.put(systemId, location);
  }

  /** The DTD registered for systemId, or null. */
  public static synchronized URL resolve(String systemId)
  {
    return s_dtds.get(systemId);
  }

  /** The registered DTD of systemId as the grammar of namespace, shown as displayName. */
  public static GrammarDefinition getGrammarDefinition(String systemId, String displayName, String namespace) throws IOException
  {
    URL location = resolve(systemId);
    check(location, systemId);
    return new GrammarDefinition(namespace, displayName, location);
  }

  private static void check(URL location, String systemId) throws IOException
  {
    if (location == null)
      throw new IOException("No DTD for " + systemId);
    try (InputStream in = location.openStream())
    {
    }
  }
}
