// Stand-in for the host IDE's profiling hooks; only the members this code base calls.
package oracle.jdeveloper.profiler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Times events: startEvent gives a token, endEvent with that token logs the event's duration
 * (at level FINE of the logger "oracle.jdeveloper.profiler").
 */
public final class ProfilerAPI
{
  private static final Logger s_log = Logger.getLogger("oracle.jdeveloper.profiler");
  private static final AtomicInteger s_next = new AtomicInteger();
  private static final Map<Integer, Object[]> s_open = new ConcurrentHashMap<Integer, Object[]>();

  private ProfilerAPI()
  {
  }

  public static int startEvent(int eventId)
  {
    return startEvent(eventId, null);
  }

  public static int startEvent(int eventId, String description)
  {
    int token = s_next.incrementAndGet();
    s_open.put(token, new Object[] { eventId, description, System.nanoTime() });
    return token;
  }

  public static void endEvent(int token)
  {
    Object[] event = s_open.remove(token);
    if (event != null && s_log.isLoggable(Level.FINE))
      s_log.fine("event " + event[0] + (event[1] != null ? " (" + event[1] + ")" : "") + ": "
                 + (System.nanoTime() - (Long) event[2]) / 1000000 + " ms");
  }
}
