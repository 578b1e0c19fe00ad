// Stand-in for the host IDE's log manager; only the members this code base calls.
package oracle.ide.log;

import javax.swing.SwingUtilities;

import oracle.ide.Ide;

public class LogManager
{
  private static final LogManager s_instance = new LogManager();

  public static LogManager getLogManager()
  {
    return s_instance;
  }

  /** Brings the log pane to the front. */
  public void showLog()
  {
    SwingUtilities.invokeLater(() -> {
      if (Ide.getMainWindow() != null)
        Ide.getMainWindow().showBottomTab(null);
    });
  }
}
