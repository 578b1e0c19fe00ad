// Stand-in for the host IDE's (X)HTML document model; only the members this code base calls.
package oracle.jdevimpl.webapp.model.content.dom;

import java.io.StringReader;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import oracle.bali.xml.grammar.GrammarDefinition;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdevimpl.webapp.model.content.ContentFactory;
import oracle.jdevimpl.webapp.model.content.Location;
import oracle.jdevimpl.webapp.model.content.dom.traversal.NodeFilter;
import oracle.jdevimpl.webapp.model.content.dom.traversal.NodeIterator;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Read from the file's text with the JDK's SAX parser; each element remembers where its start tag
 * stands. Elements of a namespace with a registered ContentFactory are made by that factory.
 */
public class ODocument extends ONode
{
  private static final Map<String, ContentFactory> s_factories = new HashMap<String, ContentFactory>();
  /** Read in place of DTDs that are not registered, so that common HTML entities still parse. */
  private static final String DEFAULT_DTD = "<!ENTITY nbsp '&#160;'><!ENTITY copy '&#169;'><!ENTITY reg '&#174;'>"
    + "<!ENTITY mdash '&#8212;'><!ENTITY ndash '&#8211;'><!ENTITY hellip '&#8230;'><!ENTITY laquo '&#171;'><!ENTITY raquo '&#187;'>";

  private final URL m_url;

  private ODocument(URL url)
  {
    m_url = url;
    m_name = "#document";
    m_document = this;
  }

  public static synchronized void registerContentFactory(String namespaceUri, ContentFactory factory)
  {
    s_factories.put(namespaceUri, factory);
  }

  private static synchronized ContentFactory factoryFor(String namespaceUri)
  {
    return s_factories.get(namespaceUri);
  }

  public URL getURL()
  {
    return m_url;
  }

  public NodeIterator createNodeIterator(ONode root, NodeFilter filter)
  {
    return createNodeIterator(root, filter, true);
  }

  public NodeIterator createNodeIterator(ONode root, NodeFilter filter, boolean includeRoot)
  {
    return new NodeIterator(root, filter, includeRoot);
  }

  /** The elements in document order. */
  public List<OContent> getContents()
  {
    List<OContent> result = new ArrayList<OContent>();
    NodeIterator it = createNodeIterator(this, null, false);
    for (ONode n; (n = it.nextNode()) != null; )
      result.add((OContent)n);
    return result;
  }

  /**
   * Reads text as XML. DOCTYPEs resolve through the grammars (by namespace) and DtdRegistry.
   * allowForeign false leaves out the elements of other namespaces than the root's.
   */
  public static ODocument parse(String text, URL url, final GrammarProvider grammars, final boolean allowForeign) throws Exception
  {
    final ODocument doc = new ODocument(url);
    final int[] lineStarts = lineStarts(text);
    final String source = text;
    SAXParserFactory f = SAXParserFactory.newInstance();
    f.setNamespaceAware(true);
    f.newSAXParser().parse(new InputSource(new StringReader(text)), new DefaultHandler()
    {
      private Locator m_locator;
      private final Deque<ONode> m_open = new ArrayDeque<ONode>();
      private int m_skipped;

      public void setDocumentLocator(Locator locator)
      {
        m_locator = locator;
      }

      public InputSource resolveEntity(String publicId, String systemId)
      {
        GrammarDefinition g = grammars == null ? null : grammars.getGrammar(systemId);
        URL dtd = g != null ? g.getLocation() : DtdRegistry.resolve(systemId);
        return dtd != null ? new InputSource(dtd.toString()) : new InputSource(new StringReader(DEFAULT_DTD));
      }

      public void startElement(String uri, String localName, String qName, Attributes atts)
      {
        ONode parent = m_open.isEmpty() ? doc : m_open.peek();
        boolean foreign = !doc.m_children.isEmpty() && !uri.equals(doc.m_children.get(0).getContentInfo().getNamespaceUri());
        if (m_skipped > 0 || (foreign && !allowForeign) || !parent.acceptsChildren())
        {
          m_skipped++;
          return;
        }
        ContentFactory factory = factoryFor(uri);
        OContent node = factory == null ? null : factory.create(localName, uri, grammars);
        if (node == null)
          node = new ContainerElement();
        node.m_document = doc;
        node.m_name = localName;
        node.m_info = new ContentInfo(uri);
        for (int i = 0; i < atts.getLength(); i++)
          node.m_attributes.put(atts.getQName(i), atts.getValue(i));
        int end = Math.min(source.length(), lineStarts[m_locator.getLineNumber() - 1] + m_locator.getColumnNumber() - 1);
        int start = source.lastIndexOf("<" + qName, end - 1);
        node.m_startLocation = new Location(Math.max(start, 0), end);
        parent.m_children.add(node);
        m_open.push(node);
      }

      public void endElement(String uri, String localName, String qName)
      {
        if (m_skipped > 0)
          m_skipped--;
        else
          m_open.pop();
      }
    });
    return doc;
  }

  private static int[] lineStarts(String text)
  {
    List<Integer> starts = new ArrayList<Integer>();
    starts.add(0);
    for (int i = 0; i < text.length(); i++)
    {
      if (text.charAt(i) == '\n')
        starts.add(i + 1);
    }
    int[] result = new int[starts.size()];
    for (int i = 0; i < result.length; i++)
      result[i] = starts.get(i);
    return result;
  }
}
