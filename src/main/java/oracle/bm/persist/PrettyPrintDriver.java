/*
 * Prints XML pretty-printed, with each attribute on its own line.
 */
package oracle.bm.persist;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLPrintDriver;

public class PrettyPrintDriver extends XMLPrintDriver
{
  public PrettyPrintDriver(OutputStream out)
  {
    super(out);
    setFormatPrettyPrint(true);
  }
  
  public PrettyPrintDriver(PrintWriter pw)
  {
    super(pw);
    setFormatPrettyPrint(true);
  }
  
  public void printAttribute(XMLAttr attr) throws IOException
  {
    // Each attribute goes on a new line, indented two spaces past the current indent, before the
    // superclass writes it.
    out.writeNewLine();
    out.writeIndent();
    out.writeChars("  ");
    super.printAttribute(attr);
  }
}
