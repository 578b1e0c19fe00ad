// Stand-in for the host IDE's progress dialog for a long task; only the members this code base calls.
package oracle.ide.controls.progress;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Runs a task on its own thread and, after the pause, shows a modal dialog with its progress
 * until the task calls finish() or ends. showDialog returns when the task is done.
 */
public class DetailedProgressWatcher
{
  private final JProgressBar m_bar = new JProgressBar();
  private final JLabel m_message = new JLabel(" ");
  private volatile boolean m_finished;
  private long m_pause;
  private JDialog m_dialog;

  DetailedProgressWatcher(boolean indeterminate)
  {
    m_bar.setIndeterminate(indeterminate);
  }

  public void setDescription(String text)
  {
    displayMessage(text);
  }

  public void displayMessage(final String text)
  {
    SwingUtilities.invokeLater(() -> m_message.setText(text));
  }

  public void setPauseBeforeDisplay(long millis)
  {
    m_pause = millis;
  }

  public void setProgressBarVisible(boolean visible)
  {
    m_bar.setVisible(visible);
  }

  /** The stand-in's tasks cannot be stopped from the dialog. */
  public void setStoppable(boolean stoppable)
  {
  }

  public void setMaximum(int max)
  {
    m_bar.setMaximum(max);
  }

  public int getMaximum()
  {
    return m_bar.getMaximum();
  }

  public void setProgress(final int value)
  {
    SwingUtilities.invokeLater(() -> m_bar.setValue(value));
  }

  public void finish()
  {
    m_finished = true;
    SwingUtilities.invokeLater(() -> {
      if (m_dialog != null)
        m_dialog.dispose();
    });
  }

  public void showDialog(Component parent, String title, Runnable task)
  {
    m_finished = false;
    final Thread worker = new Thread(() -> {
      try
      {
        task.run();
      }
      finally
      {
        finish();
      }
    }, "progress: " + title);
    worker.start();
    if (!SwingUtilities.isEventDispatchThread() || GraphicsEnvironment.isHeadless())
    {
      join(worker);
      return;
    }
    Window owner = parent == null ? null : parent instanceof Window ? (Window)parent : SwingUtilities.getWindowAncestor(parent);
    m_dialog = new JDialog(owner instanceof Frame ? (Frame)owner : null, title, true);
    JPanel p = new JPanel(new BorderLayout(6, 6));
    p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    p.add(m_message, BorderLayout.NORTH);
    p.add(m_bar, BorderLayout.CENTER);
    m_dialog.setContentPane(p);
    m_dialog.setSize(360, 110);
    m_dialog.setLocationRelativeTo(owner);
    Timer timer = new Timer((int)m_pause, e -> {
      if (!m_finished)
        m_dialog.setVisible(true);
    });
    timer.setRepeats(false);
    timer.start();
    // keep the event queue running while the worker is busy, then wait for it
    java.awt.SecondaryLoop loop = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
    new Thread(() -> {
      join(worker);
      loop.exit();
    }).start();
    loop.enter();
    timer.stop();
    m_dialog.dispose();
  }

  private static void join(Thread t)
  {
    try
    {
      t.join();
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }
}
