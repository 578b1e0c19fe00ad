// Stand-in for the host IDE's listener on a debugging session's start; only the members this code base calls.
package oracle.ide.runner;

public abstract class DebugStartAdapter
{
  /** Called when the debuggee is about to start; false stops the start. */
  public boolean readyToStart()
  {
    return true;
  }
}
