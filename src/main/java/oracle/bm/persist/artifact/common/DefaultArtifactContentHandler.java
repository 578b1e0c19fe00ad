/*
 * Extends the fast-scan handler with a two-state machine. A text element switches the handler to
 * collecting characters, and the matching end tag stores the collected string on the current
 * element. The null, number and reference elements are applied at once from their attributes to
 * m_current, the inherited current element. The superclass handles each event before this class
 * does.
 */
package oracle.bm.persist.artifact.common;

import oracle.bm.data.CID;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// Content handler used when an artifact file is opened; on top of the fast scan it
// reads property values and back references.
public final class DefaultArtifactContentHandler extends FastScanArtifactContentHandler
{
  private final static int s_WAITING_FOR_ELEMENT = 0;
  private final static int s_WAITING_FOR_TEXT = 1;

  private int m_state;
  private String m_storedName;
  /**
   * Reused for every text element and emptied when each one ends.
   */
  private StringBuffer m_currentBuffer;

  /**
   * Both constructors call this so the state starts as waiting for an element with an empty
   * buffer.
   */
  void init()
  {
    m_state = s_WAITING_FOR_ELEMENT;
    m_currentBuffer = new StringBuffer();
  }

  public DefaultArtifactContentHandler()
  {
    init();
  }

  /**
   * 
   * @param scanOnly - passed on to the fast scan handler
   * 
   */
  public DefaultArtifactContentHandler(boolean scanOnly)
  {
    super(scanOnly);
    init();
  }

  public void characters(char[] ch, int start, int length) throws SAXException
  {
    switch (m_state)
    {
    // Characters outside a text element, such as whitespace between tags, are dropped.
    case s_WAITING_FOR_ELEMENT:
      //ignore it
      break;
    case s_WAITING_FOR_TEXT:
      // SAX may split one text value across several calls, so the chunks are appended.
      m_currentBuffer.append(new String(ch, start, length));
      break;
    }
  }

  public void endElement(String namespaceURI, String localName, String str2) throws SAXException
  {
    super.endElement(namespaceURI, localName, str2);

    if (localName.equals("text"))
    {
      // Names that the meta type does not define are skipped, but the state is still reset below.
      // An empty text element stores "" rather than null.
      if (m_current.getMetaType().hasProperty(m_storedName))
      {
        m_current.setProperty(m_current.getMetaType().getProperty(m_storedName), m_currentBuffer.toString());
      }
      
      m_state = s_WAITING_FOR_ELEMENT;
      m_storedName = null;
      // Clearing the buffer here keeps one value from running into the next.
      m_currentBuffer.setLength(0);
    }

  }

  public void startElement(String uri, String name, String str2, Attributes data) throws SAXException
  {
    super.startElement(uri, name, str2, data);
    // by the time we get here the data in fast scan been processed

    if (name.equals("reference"))
    {
      MetaElement metaElement = MetaElementFetcher.fetchMetaElement(data.getValue("type"));
      MetaReference property = (MetaReference) metaElement.getProperty(data.getValue("property"));

      // Both ids are rebuilt from the string forms ArtifactWriter wrote.
      CID referencedCid = CID.createFromString(data.getValue("ownedCid"));
      CID ownerCid = CID.createFromString(data.getValue("ownerCid"));

      IBackReferenceTuple tuple = m_current.createBackReferenceTuple(property, referencedCid, ownerCid);
      m_current.addBackReference(tuple);

    }
    else if (name.equals("null"))
    {
      if (m_current.getMetaType().hasProperty(data.getValue("name")))
      {
        m_current.setProperty(m_current.getMetaType().getProperty(data.getValue("name")), null);
      }

    }
    else if (name.equals("text"))
    {

      m_storedName = data.getValue("name");
      m_state = s_WAITING_FOR_TEXT;

    }
    else if (name.equals("number"))
    {
      if (m_current.getMetaType().hasProperty(data.getValue("name")))
      {
        // The value is parsed as a decimal, so "3" becomes Integer 3; a non-numeric value throws
        // NumberFormatException.
        m_current.setProperty(m_current.getMetaType().getProperty(data.getValue("name")), new Integer(data.getValue("value")));
      }

    }

  }

}
