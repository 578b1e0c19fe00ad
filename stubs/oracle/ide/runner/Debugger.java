// Stand-in for the host IDE's debugger; only the members this code base calls.
package oracle.ide.runner;

import javax.swing.JMenu;

import oracle.ide.Context;
import oracle.ide.Ide;

/** The Debug menu. The stand-in runs no debuggee: starting tells the listener at once that it is ready. */
public class Debugger
{
  private static final Debugger s_instance = new Debugger();
  private final JMenu m_menu = new JMenu("Debug");

  private Debugger()
  {
    m_menu.setName("Debug");
  }

  public static Debugger getDebugger()
  {
    return s_instance;
  }

  public JMenu getDebugMenu()
  {
    return m_menu;
  }

  public void startDebugger(Context context, DebugStartAdapter listener)
  {
    Ide.log("no debuggee in this IDE; starting the trace only");
    listener.readyToStart();
  }
}
