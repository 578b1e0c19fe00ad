// Stand-in for the host IDE's node of an XHTML page; only the members this code base calls.
package oracle.jdevimpl.webapp.html;

import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.SimpleGrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlModel;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdevimpl.webapp.model.content.dom.ODocument;

import org.xml.sax.InputSource;

/**
 * The page is XML: getDocument reads it into the content model, getXmlModel into a DOM.
 * Subclasses add grammars, allow other namespaces and choose the XML model through the protected
 * hooks.
 */
public class XHtmlSourceNode extends HtmlSourceNode
{
  public XHtmlSourceNode()
  {
  }

  public XHtmlSourceNode(URL url)
  {
    super(url);
  }

  /** The content model of the current text. */
  public ODocument getDocument() throws Exception
  {
    JDevXmlContext context = new JDevXmlContext(getURL());
    return ODocument.parse(getText(), getURL(), createHtmlGrammarProvider(context, null), allowOtherNamespaceInContent());
  }

  /** The XML model of the current text, as a namespace-aware DOM. */
  public XmlModel getXmlModel() throws Exception
  {
    JDevXmlContext context = new JDevXmlContext(getURL());
    final GrammarProvider grammars = createHtmlGrammarProvider(context, null);
    XmlModel model = createXmlModel(context, null);
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    DocumentBuilder b = f.newDocumentBuilder();
    b.setEntityResolver((publicId, systemId) ->
    {
      URL dtd = grammars.getGrammar(systemId) != null ? grammars.getGrammar(systemId).getLocation() : DtdRegistry.resolve(systemId);
      return dtd != null ? new InputSource(dtd.toString()) : new InputSource(new StringReader(""));
    });
    model.setDocument(b.parse(new InputSource(new StringReader(getText()))));
    return model;
  }

  /** Whether elements of other namespaces than XHTML's are kept in the content model. */
  protected boolean allowOtherNamespaceInContent()
  {
    return false;
  }

  /** The grammars of the page: those of base (may be null). */
  protected SimpleGrammarProvider createHtmlGrammarProvider(JDevXmlContext context, GrammarProvider base)
  {
    return new SimpleGrammarProvider(base);
  }

  protected XmlModel createXmlModel(JDevXmlContext context, MetadataProvider provider)
  {
    return new HtmlXmlModel(provider);
  }
}
