// Stand-in for the host IDE's status bar progress tracker; only the members this code base calls.
package oracle.ide.controls;

import javax.swing.JProgressBar;
import javax.swing.Timer;

/** Runs each added task on its own thread and shows its progress in a small bar while it runs. */
public class ProgressTracker
{
  private final JProgressBar m_bar = new JProgressBar();

  public ProgressTracker()
  {
    m_bar.setStringPainted(true);
    m_bar.setVisible(false);
  }

  public JProgressBar getGUI()
  {
    return m_bar;
  }

  public void addTask(final ProgressTrackedTask task, String name)
  {
    final Thread t = new Thread(task, name);
    final Timer timer = new Timer(200, null);
    timer.addActionListener(e -> {
      boolean alive = t.isAlive();
      m_bar.setVisible(alive);
      if (!alive)
      {
        timer.stop();
        return;
      }
      m_bar.setIndeterminate(task.isIndeterminate());
      m_bar.setMinimum(task.getMinimum());
      m_bar.setMaximum(task.getMaximum());
      m_bar.setValue(task.getCurrentValue());
      m_bar.setString(task.getCurrentText());
      m_bar.setToolTipText(task.getTaskDescription());
    });
    t.start();
    timer.start();
  }
}
