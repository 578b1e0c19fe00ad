// Stand-in for the host IDE's writer onto a log page; only the members this code base calls.
package oracle.ide.log;

import java.io.PrintWriter;
import java.io.Writer;

/** Text written here appears on the log page when flushed. */
public class LogPrintWriter extends PrintWriter
{
  public LogPrintWriter(final LogPage page)
  {
    super(new Writer()
    {
      private final StringBuilder m_buf = new StringBuilder();

      public void write(char[] cbuf, int off, int len)
      {
        m_buf.append(cbuf, off, len);
      }

      public void flush()
      {
        if (m_buf.length() > 0)
        {
          page.log(m_buf.toString());
          m_buf.setLength(0);
        }
      }

      public void close()
      {
        flush();
      }
    });
  }
}
