package oracle.ideimpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Answers the dialogs a test's job shows, as the user would: each step in turn fills in the next
 * dialog with an OK or a Yes button (a progress dialog has none) and names the button to press. A dialog
 * beyond the steps is closed, so that a job gone wrong fails its test rather than hangs it.
 */
public class DialogAnswers extends Thread
{
  private final Function<Container, String>[] m_steps;
  private volatile int m_answered;
  private volatile int m_unexpected;
  private final List<Window> m_seen = new ArrayList<Window>(Arrays.asList(Window.getWindows()));  // none is the job's

  @SafeVarargs
  public DialogAnswers(Function<Container, String>... steps)
  {
    m_steps = steps;
    setDaemon(true);
    start();
  }

  /** The first component of the kind in the container, with the text if one is given (buttons). */
  public static <T> T find(Container c, Class<T> kind, String text)
  {
    for (Component child : c.getComponents())
    {
      if (kind.isInstance(child) && (text == null || text.equals(((AbstractButton)child).getText())))
        return kind.cast(child);
      T found = child instanceof Container ? find((Container)child, kind, text) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  public void run()
  {
    try
    {
      while (!isInterrupted())
      {
        for (Window w : Window.getWindows())
          if (w instanceof JDialog && w.isShowing() && !m_seen.contains(w)
              && (find(w, AbstractButton.class, "OK") != null || find(w, AbstractButton.class, "Yes") != null))
          {
            m_seen.add(w);
            // show() posts the dialog's COMPONENT_SHOWN, which resets a JOptionPane's value, under the tree lock:
            // once it holds the lock no more, the answer comes after that event
            synchronized (w.getTreeLock())
            {
            }
            Function<Container, String> step = m_answered < m_steps.length ? m_steps[m_answered++] : null;
            boolean[] pressed = { false };
            SwingUtilities.invokeAndWait(() -> {
              try
              {
                if (step != null)
                  find(w, AbstractButton.class, step.apply(w)).doClick();
                pressed[0] = step != null;
              }
              catch (RuntimeException e)
              {
                e.printStackTrace();
              }
              if (!pressed[0])
              {
                System.err.println("closed a dialog no step answered: " + ((JDialog)w).getTitle());
                w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
              }
            });
            if (!pressed[0])
              m_unexpected++;
          }
        Thread.sleep(100);
      }
    }
    catch (InterruptedException e)
    {
      // finished
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Waits a while for the steps to be answered and for what the event thread still has to show,
   * then stops; whether each step was answered, and no other dialog showed.
   */
  public boolean finish() throws Exception
  {
    for (int i = 0; i < 100 && m_answered < m_steps.length; i++)
      Thread.sleep(100);
    SwingUtilities.invokeAndWait(() -> { });
    Thread.sleep(300);
    interrupt();
    join();
    return m_answered == m_steps.length && m_unexpected == 0;
  }
}
