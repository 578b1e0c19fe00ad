// Stand-in for the host IDE's XML parser print driver; only the members this code base calls.
package oracle.xml.parser.v2;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/**
 * Writes an XMLDocument as XML text. With pretty printing, each element, comment and
 * processing instruction starts on its own indented line, and whitespace-only text between
 * them is dropped; an element holding text alone stays on one line. Subclasses change how
 * single items are written by overriding the print methods.
 */
public class XMLPrintDriver
{
  protected XMLOutputStream out;
  private boolean m_pretty;

  public XMLPrintDriver(PrintWriter pw)
  {
    out = new XMLOutputStream(pw);
  }

  public XMLPrintDriver(OutputStream os)
  {
    this(os, "UTF-8");
  }

  XMLPrintDriver(OutputStream os, String encoding)
  {
    this(new PrintWriter(new BufferedWriter(new OutputStreamWriter(os, Charset.forName(encoding)))));
  }

  public void setFormatPrettyPrint(boolean pretty)
  {
    m_pretty = pretty;
  }

  public void printDocument(XMLDocument doc) throws IOException
  {
    out.writeChars("<?xml version=\"" + doc.getVersion() + "\" encoding=\"" + doc.getEncoding() + "\"?>");
    for (Node c = doc.getFirstChild(); c != null; c = c.getNextSibling())
    {
      out.writeNewLine();
      printNode(c);
    }
    out.writeNewLine();
  }

  protected void printNode(Node n) throws IOException
  {
    switch (n.getNodeType())
    {
      case Node.ELEMENT_NODE:
        printElement((XMLElement) n);
        break;
      case Node.TEXT_NODE:
        out.writeChars(escape(n.getNodeValue(), false));
        break;
      case Node.CDATA_SECTION_NODE:
        out.writeChars("<![CDATA[" + n.getNodeValue() + "]]>");
        break;
      case Node.COMMENT_NODE:
        out.writeChars("<!--" + ((CharacterData) n).getData() + "-->");
        break;
      case Node.PROCESSING_INSTRUCTION_NODE:
        ProcessingInstruction pi = (ProcessingInstruction) n;
        String data = pi.getData();
        out.writeChars("<?" + pi.getTarget() + (data == null || data.isEmpty() ? "" : " " + data) + "?>");
        break;
      case Node.ENTITY_REFERENCE_NODE:
        out.writeChars("&" + n.getNodeName() + ";");
        break;
      default:
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
          printNode(c);
    }
  }

  public void printElement(XMLElement e) throws IOException
  {
    out.writeChars("<" + e.getTagName());
    NamedNodeMap attributes = e.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++)
    {
      out.separate();
      printAttribute((XMLAttr) attributes.item(i));
    }
    boolean empty = true;
    boolean textOnly = true;
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
    {
      if (!skipped(c))
        empty = false;
      short type = c.getNodeType();
      if (type != Node.TEXT_NODE && type != Node.CDATA_SECTION_NODE && type != Node.ENTITY_REFERENCE_NODE)
        textOnly = false;
    }
    if (empty)
    {
      out.writeChars("/>");
      return;
    }
    out.writeChars(">");
    boolean lines = m_pretty && !textOnly;
    out.indent(1);
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
    {
      if (lines && skipped(c))
        continue;
      if (lines)
      {
        out.writeNewLine();
        out.writeIndent();
      }
      printNode(c);
    }
    out.indent(-1);
    if (lines)
    {
      out.writeNewLine();
      out.writeIndent();
    }
    out.writeChars("</" + e.getTagName() + ">");
  }

  /** Whitespace-only text, which pretty printing leaves out between elements. */
  private boolean skipped(Node c)
  {
    return m_pretty && c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().isEmpty();
  }

  public void printAttribute(XMLAttr attr) throws IOException
  {
    out.writeChars(attr.getName() + "=\"" + escape(attr.getValue(), true) + "\"");
  }

  static String escape(String s, boolean attribute)
  {
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append(attribute ? "&quot;" : "\""); break;
        case '\n': sb.append(attribute ? "&#10;" : "\n"); break;
        case '\r': sb.append("&#13;"); break;
        case '\t': sb.append(attribute ? "&#9;" : "\t"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void flush() throws IOException
  {
    out.flush();
  }

  public void close() throws IOException
  {
    out.close();
  }
}
