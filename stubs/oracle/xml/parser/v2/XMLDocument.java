// Stand-in for the host IDE's XML parser document class; only the members this code base calls.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.TypeInfo;
import org.w3c.dom.UserDataHandler;

/**
 * A DOM document on the JDK's DOM whose elements are XMLElements and attributes XMLAttrs,
 * with the XML declaration's version and encoding, and printing. It also serves as the
 * element at the top of the tree, so that code building a tree can append the root element to
 * it as to any parent element; as an element it has no attributes.
 */
public class XMLDocument implements Document, Element
{
  private final Document m_doc;
  private final Document m_proxy;
  private String m_version = "1.0";
  private String m_encoding = "UTF-8";

  public XMLDocument()
  {
    this(newDocument());
  }

  /** Wraps a document of the JDK's DOM, such as one a DocumentBuilder parsed. */
  public XMLDocument(Document doc)
  {
    m_doc = doc;
    m_proxy = (Document) DOMWrapper.proxy(doc, Document.class);
    doc.setUserData(DOMWrapper.s_KEY, this, null);
    if (doc.getXmlVersion() != null)
      m_version = doc.getXmlVersion();
    if (doc.getXmlEncoding() != null)
      m_encoding = doc.getXmlEncoding();
  }

  private static Document newDocument()
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      return factory.newDocumentBuilder().newDocument();
    }
    catch (ParserConfigurationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  static XMLDocument of(Document doc)
  {
    Object o = doc.getUserData(DOMWrapper.s_KEY);
    return o instanceof XMLDocument ? (XMLDocument) o : new XMLDocument(doc);
  }

  Document getTarget()
  {
    return m_doc;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setEncoding(String encoding)
  {
    m_encoding = encoding;
  }

  public String getEncoding()
  {
    return m_encoding;
  }

  /** Writes the document, indented, to out; the caller flushes and closes out. */
  public void print(PrintWriter out) throws IOException
  {
    XMLPrintDriver driver = new XMLPrintDriver(out);
    driver.setFormatPrettyPrint(true);
    driver.printDocument(this);
    driver.flush();
  }

  /** Writes the document, indented and in its encoding, to out; the caller closes out. */
  public void print(OutputStream out) throws IOException
  {
    XMLPrintDriver driver = new XMLPrintDriver(out, m_encoding);
    driver.setFormatPrettyPrint(true);
    driver.printDocument(this);
    driver.flush();
  }

  /** Writes the document through driver; the caller flushes and closes it. */
  public void print(XMLPrintDriver driver) throws IOException
  {
    driver.printDocument(this);
  }


  // The document as an attribute-less element.
  public String getTagName() { return getNodeName(); }
  public String getAttribute(String a0) { return ""; }
  public String getAttributeNS(String a0, String a1) { return ""; }
  public Attr getAttributeNode(String a0) { return null; }
  public Attr getAttributeNodeNS(String a0, String a1) { return null; }
  public boolean hasAttribute(String a0) { return false; }
  public boolean hasAttributeNS(String a0, String a1) { return false; }
  public TypeInfo getSchemaTypeInfo() { return null; }
  public void removeAttribute(String a0) { }
  public void removeAttributeNS(String a0, String a1) { }
  public Attr removeAttributeNode(Attr a0) { throw noAttributes(); }
  public void setAttribute(String a0, String a1) { throw noAttributes(); }
  public void setAttributeNS(String a0, String a1, String a2) { throw noAttributes(); }
  public Attr setAttributeNode(Attr a0) { throw noAttributes(); }
  public Attr setAttributeNodeNS(Attr a0) { throw noAttributes(); }
  public void setIdAttribute(String a0, boolean a1) { throw noAttributes(); }
  public void setIdAttributeNS(String a0, String a1, boolean a2) { throw noAttributes(); }
  public void setIdAttributeNode(Attr a0, boolean a1) { throw noAttributes(); }

  private static DOMException noAttributes()
  {
    return new DOMException(DOMException.NOT_SUPPORTED_ERR, "a document has no attributes");
  }

  // The document as a node, on the JDK's DOM.
  public Node adoptNode(Node a0) throws DOMException { return m_proxy.adoptNode(a0); }
  public Node appendChild(Node a0) throws DOMException { return m_proxy.appendChild(a0); }
  public Node cloneNode(boolean a0) { return m_proxy.cloneNode(a0); }
  public short compareDocumentPosition(Node a0) throws DOMException { return m_proxy.compareDocumentPosition(a0); }
  public Attr createAttributeNS(String a0, String a1) throws DOMException { return m_proxy.createAttributeNS(a0, a1); }
  public Attr createAttribute(String a0) throws DOMException { return m_proxy.createAttribute(a0); }
  public CDATASection createCDATASection(String a0) throws DOMException { return m_proxy.createCDATASection(a0); }
  public Comment createComment(String a0) { return m_proxy.createComment(a0); }
  public DocumentFragment createDocumentFragment() { return m_proxy.createDocumentFragment(); }
  public Element createElementNS(String a0, String a1) throws DOMException { return m_proxy.createElementNS(a0, a1); }
  public Element createElement(String a0) throws DOMException { return m_proxy.createElement(a0); }
  public EntityReference createEntityReference(String a0) throws DOMException { return m_proxy.createEntityReference(a0); }
  public ProcessingInstruction createProcessingInstruction(String a0, String a1) throws DOMException { return m_proxy.createProcessingInstruction(a0, a1); }
  public Text createTextNode(String a0) { return m_proxy.createTextNode(a0); }
  public NamedNodeMap getAttributes() { return m_proxy.getAttributes(); }
  public String getBaseURI() { return m_proxy.getBaseURI(); }
  public NodeList getChildNodes() { return m_proxy.getChildNodes(); }
  public DocumentType getDoctype() { return m_proxy.getDoctype(); }
  public Element getDocumentElement() { return m_proxy.getDocumentElement(); }
  public String getDocumentURI() { return m_proxy.getDocumentURI(); }
  public DOMConfiguration getDomConfig() { return m_proxy.getDomConfig(); }
  public Element getElementById(String a0) { return m_proxy.getElementById(a0); }
  public NodeList getElementsByTagNameNS(String a0, String a1) { return m_proxy.getElementsByTagNameNS(a0, a1); }
  public NodeList getElementsByTagName(String a0) { return m_proxy.getElementsByTagName(a0); }
  public Object getFeature(String a0, String a1) { return m_proxy.getFeature(a0, a1); }
  public Node getFirstChild() { return m_proxy.getFirstChild(); }
  public DOMImplementation getImplementation() { return m_proxy.getImplementation(); }
  public String getInputEncoding() { return m_proxy.getInputEncoding(); }
  public Node getLastChild() { return m_proxy.getLastChild(); }
  public String getLocalName() { return m_proxy.getLocalName(); }
  public String getNamespaceURI() { return m_proxy.getNamespaceURI(); }
  public Node getNextSibling() { return m_proxy.getNextSibling(); }
  public String getNodeName() { return m_proxy.getNodeName(); }
  public short getNodeType() { return m_proxy.getNodeType(); }
  public String getNodeValue() throws DOMException { return m_proxy.getNodeValue(); }
  public Document getOwnerDocument() { return m_proxy.getOwnerDocument(); }
  public Node getParentNode() { return m_proxy.getParentNode(); }
  public String getPrefix() { return m_proxy.getPrefix(); }
  public Node getPreviousSibling() { return m_proxy.getPreviousSibling(); }
  public boolean getStrictErrorChecking() { return m_proxy.getStrictErrorChecking(); }
  public String getTextContent() throws DOMException { return m_proxy.getTextContent(); }
  public Object getUserData(String a0) { return m_proxy.getUserData(a0); }
  public String getXmlEncoding() { return m_proxy.getXmlEncoding(); }
  public boolean getXmlStandalone() { return m_proxy.getXmlStandalone(); }
  public String getXmlVersion() { return m_proxy.getXmlVersion(); }
  public boolean hasAttributes() { return m_proxy.hasAttributes(); }
  public boolean hasChildNodes() { return m_proxy.hasChildNodes(); }
  public Node importNode(Node a0, boolean a1) throws DOMException { return m_proxy.importNode(a0, a1); }
  public Node insertBefore(Node a0, Node a1) throws DOMException { return m_proxy.insertBefore(a0, a1); }
  public boolean isDefaultNamespace(String a0) { return m_proxy.isDefaultNamespace(a0); }
  public boolean isEqualNode(Node a0) { return m_proxy.isEqualNode(a0); }
  public boolean isSameNode(Node a0) { return m_proxy.isSameNode(a0); }
  public boolean isSupported(String a0, String a1) { return m_proxy.isSupported(a0, a1); }
  public String lookupNamespaceURI(String a0) { return m_proxy.lookupNamespaceURI(a0); }
  public String lookupPrefix(String a0) { return m_proxy.lookupPrefix(a0); }
  public void normalizeDocument() { m_proxy.normalizeDocument(); }
  public void normalize() { m_proxy.normalize(); }
  public Node removeChild(Node a0) throws DOMException { return m_proxy.removeChild(a0); }
  public Node renameNode(Node a0, String a1, String a2) throws DOMException { return m_proxy.renameNode(a0, a1, a2); }
  public Node replaceChild(Node a0, Node a1) throws DOMException { return m_proxy.replaceChild(a0, a1); }
  public void setDocumentURI(String a0) { m_proxy.setDocumentURI(a0); }
  public void setNodeValue(String a0) throws DOMException { m_proxy.setNodeValue(a0); }
  public void setPrefix(String a0) throws DOMException { m_proxy.setPrefix(a0); }
  public void setStrictErrorChecking(boolean a0) { m_proxy.setStrictErrorChecking(a0); }
  public void setTextContent(String a0) throws DOMException { m_proxy.setTextContent(a0); }
  public Object setUserData(String a0, Object a1, UserDataHandler a2) { return m_proxy.setUserData(a0, a1, a2); }
  public void setXmlStandalone(boolean a0) throws DOMException { m_proxy.setXmlStandalone(a0); }
  public void setXmlVersion(String a0) throws DOMException { m_proxy.setXmlVersion(a0); }
}
