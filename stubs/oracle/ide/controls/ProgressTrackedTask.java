// Stand-in for the host IDE's background task shown in the status bar; only the members this code base calls.
package oracle.ide.controls;

/** A task whose progress the status bar shows while run() goes on. */
public abstract class ProgressTrackedTask implements Runnable
{
  public abstract boolean isIndeterminate();
  public abstract int getCurrentValue();
  public abstract int getMinimum();
  public abstract int getMaximum();
  public abstract String getCurrentText();
  public abstract String getTaskDescription();
}
