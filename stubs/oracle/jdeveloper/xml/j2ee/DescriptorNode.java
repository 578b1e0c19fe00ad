// Stand-in for the host IDE's J2EE descriptor binding; only the members this code base calls.
package oracle.jdeveloper.xml.j2ee;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Base of the descriptor wrappers: one JDK DOM element, read and changed in place.
 */
public class DescriptorNode
{
  protected final Element m_element;

  public DescriptorNode(Element element)
  {
    m_element = element;
  }

  public Element getElement()
  {
    return m_element;
  }

  public boolean equals(Object o)
  {
    return o != null && o.getClass() == getClass() && ((DescriptorNode)o).m_element == m_element;
  }

  public int hashCode()
  {
    return m_element.hashCode();
  }

  protected String text(String childName)
  {
    return childText(m_element, childName);
  }

  /** The tag name without any namespace prefix. */
  public static String localName(Node node)
  {
    String name = node.getNodeName();
    return name.substring(name.indexOf(':') + 1);
  }

  public static List<Element> children(Element parent, String name)
  {
    List<Element> result = new ArrayList<Element>();
    for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element && (name == null || name.equals(localName(n))))
        result.add((Element)n);
    }
    return result;
  }

  public static Element child(Element parent, String name)
  {
    List<Element> list = children(parent, name);
    return list.isEmpty() ? null : list.get(0);
  }

  /** Trimmed text of the first child of that name, or null. */
  public static String childText(Element parent, String name)
  {
    Element e = child(parent, name);
    return e == null ? null : e.getTextContent().trim();
  }

  public static Element addChild(Element parent, String name, String text)
  {
    Element e = parent.getOwnerDocument().createElement(name);
    if (text != null)
      e.setTextContent(text);
    parent.appendChild(e);
    return e;
  }

  /** Every element below root (root included) whose local name is one of names. */
  public static List<Element> descendants(Element root, String name)
  {
    List<Element> result = new ArrayList<Element>();
    if (name.equals(localName(root)))
      result.add(root);
    for (Element e : children(root, null))
      result.addAll(descendants(e, name));
    return result;
  }

  /** Parses a descriptor without fetching its DTD. */
  public static Document read(File file) throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(false);
    f.setValidating(false);
    DocumentBuilder b = f.newDocumentBuilder();
    b.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
    return b.parse(file);
  }

  public static Document newDocument() throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
  }

  /** Writes the document indented, keeping its DOCTYPE (or the given system id when set). */
  public static void write(Document doc, File file, String systemId) throws Exception
  {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
    DocumentType dt = doc.getDoctype();
    if (systemId == null && dt != null)
      systemId = dt.getSystemId();
    if (dt != null && dt.getPublicId() != null)
      t.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, dt.getPublicId());
    if (systemId != null)
      t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, systemId);
    stripBlankText(doc.getDocumentElement());
    file.getParentFile().mkdirs();
    t.transform(new DOMSource(doc), new StreamResult(file));
  }

  // Whitespace left from the last read would otherwise be indented again on each write.
  private static void stripBlankText(Element e)
  {
    for (Node n = e.getFirstChild(); n != null; )
    {
      Node next = n.getNextSibling();
      if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty() && e.getElementsByTagName("*").getLength() > 0)
        e.removeChild(n);
      else if (n instanceof Element)
        stripBlankText((Element)n);
      n = next;
    }
  }
}
