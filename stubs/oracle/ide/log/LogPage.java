// Stand-in for the host IDE's log page (a tab of the log pane); only the members this code base calls.
package oracle.ide.log;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.ide.Ide;

/** A titled text page in the main window's log pane; it joins the pane when first shown. */
public class LogPage
{
  private final String m_title;
  private final JTextArea m_text = new JTextArea();
  private final JScrollPane m_scroll = new JScrollPane(m_text);
  private boolean m_shown;

  public LogPage(String title)
  {
    m_title = title;
    m_text.setEditable(false);
  }

  public String getTitle()
  {
    return m_title;
  }

  public Component getGUI()
  {
    return m_scroll;
  }

  public void log(final String text)
  {
    System.out.print(text);
    SwingUtilities.invokeLater(() -> m_text.append(text));
  }

  public void clearLog()
  {
    SwingUtilities.invokeLater(() -> m_text.setText(""));
  }

  public void show()
  {
    SwingUtilities.invokeLater(() -> {
      if (Ide.getMainWindow() == null)
        return;
      if (!m_shown)
        Ide.getMainWindow().addBottomTab(m_title, m_scroll);
      else
        Ide.getMainWindow().showBottomTab(m_scroll);
      m_shown = true;
    });
  }
}
