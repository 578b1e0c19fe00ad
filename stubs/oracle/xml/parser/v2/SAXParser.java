// Stand-in for the host IDE's XML parser SAX front end; only the members this code base calls.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/** A namespace-aware SAX parser: the JDK's XMLReader. */
public class SAXParser
{
  private final XMLReader m_reader;

  public SAXParser()
  {
    try
    {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      m_reader = factory.newSAXParser().getXMLReader();
    }
    catch (ParserConfigurationException | SAXException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public void setContentHandler(ContentHandler handler)
  {
    m_reader.setContentHandler(handler);
  }

  public void setErrorHandler(ErrorHandler handler)
  {
    m_reader.setErrorHandler(handler);
  }

  public void parse(InputStream in) throws SAXException, IOException
  {
    m_reader.parse(new InputSource(in));
  }

  public void parse(InputSource in) throws SAXException, IOException
  {
    m_reader.parse(in);
  }
}
