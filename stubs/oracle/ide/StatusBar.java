// Stand-in for the host IDE's status bar; only the members this code base calls.
package oracle.ide;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import oracle.ide.controls.ProgressTracker;

/** A line of text at the foot of the main window, with the background tasks' progress. */
public class StatusBar
{
  private final JLabel m_label = new JLabel(" ");
  private final ProgressTracker m_tracker = new ProgressTracker();
  private volatile String m_text = "";

  public JLabel getGUI()
  {
    return m_label;
  }

  public String getText()
  {
    return m_text;
  }

  public void setText(final String text)
  {
    m_text = text == null ? "" : text;
    SwingUtilities.invokeLater(() -> m_label.setText(m_text.length() == 0 ? " " : m_text));
  }

  public ProgressTracker getProgressTracker()
  {
    return m_tracker;
  }
}
