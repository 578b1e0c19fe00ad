// Stand-in for the host IDE's background task scheduler; only the members this code base calls.
package oracle.javatools.parser.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs tasks in order of scheduling on a few daemon threads. */
public class AsyncScheduler
{
  private final ExecutorService m_executor;

  public AsyncScheduler(final String name, final int priority, int threads)
  {
    final AtomicInteger count = new AtomicInteger();
    m_executor = Executors.newFixedThreadPool(Math.max(1, threads), r ->
      {
        Thread t = new Thread(r, name + "-" + count.incrementAndGet());
        t.setDaemon(true);
        t.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
        return t;
      });
  }

  public void scheduleTask(AsyncTask task)
  {
    m_executor.execute(task);
  }
}
