// Stand-in for the host IDE's background task; only the members this code base calls.
package oracle.javatools.parser.util;

/** Work run once on an AsyncScheduler thread. */
public abstract class AsyncTask implements Runnable
{
  private volatile boolean m_finished;
  private volatile Object m_result;

  protected abstract Object runImpl();

  protected abstract void requestCancelImpl();

  protected abstract boolean isCancelledImpl();

  public final void run()
  {
    try
    {
      m_result = runImpl();
    }
    finally
    {
      m_finished = true;
    }
  }

  public boolean isFinished()
  {
    return m_finished;
  }

  public Object getResult()
  {
    return m_result;
  }

  public void requestCancel()
  {
    requestCancelImpl();
  }

  public boolean isCancelled()
  {
    return isCancelledImpl();
  }
}
