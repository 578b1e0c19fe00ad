// Stand-in for the host IDE's XML parser output stream; only the members this code base calls.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.PrintWriter;

/** The character sink of an XMLPrintDriver, which knows the current indentation level. */
public class XMLOutputStream
{
  private final PrintWriter m_out;
  private int m_level;
  private boolean m_pendingSpace;

  public XMLOutputStream(PrintWriter out)
  {
    m_out = out;
  }

  /** Writes s, after the single separating space that separate() asked for, if any. */
  public void writeChars(String s) throws IOException
  {
    if (m_pendingSpace)
    {
      m_out.write(' ');
      m_pendingSpace = false;
    }
    m_out.write(s);
  }

  public void writeNewLine() throws IOException
  {
    m_pendingSpace = false;
    m_out.write('\n');
  }

  /** Two spaces for each level of element nesting. */
  public void writeIndent() throws IOException
  {
    for (int i = 0; i < m_level; i++)
      m_out.write("  ");
  }

  /** What is written next is separated from what came before by a space or a new line. */
  void separate()
  {
    m_pendingSpace = true;
  }

  void indent(int delta)
  {
    m_level += delta;
  }

  public void flush() throws IOException
  {
    m_out.flush();
  }

  public void close() throws IOException
  {
    m_out.close();
  }
}
