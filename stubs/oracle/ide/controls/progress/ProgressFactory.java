// Stand-in for the host IDE's maker of progress dialogs; only the members this code base calls.
package oracle.ide.controls.progress;

public final class ProgressFactory
{
  private ProgressFactory()
  {
  }

  public static DetailedProgressWatcher getIndeterminateProgressWatcher()
  {
    return new DetailedProgressWatcher(true);
  }

  public static DetailedProgressWatcher getDetailedProgressWatcher()
  {
    return new DetailedProgressWatcher(false);
  }
}
