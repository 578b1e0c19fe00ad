package oracle.bm.util.sax;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * SAX error handler for reading model files: warnings are printed, errors and fatal errors stop
 * the parse.
 */
public class ErrorHandler implements org.xml.sax.ErrorHandler
{
  public void warning(SAXParseException e)
  {
    System.err.println(describe(e));
  }

  public void error(SAXParseException e) throws SAXException
  {
    throw e;
  }

  public void fatalError(SAXParseException e) throws SAXException
  {
    throw e;
  }

  private static String describe(SAXParseException e)
  {
    return e.getSystemId() + ":" + e.getLineNumber() + ":" + e.getColumnNumber() + ": " + e.getMessage();
  }
}
