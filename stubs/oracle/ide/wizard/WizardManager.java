// Stand-in for the host IDE's wizard registry; only the members this code base calls.
package oracle.ide.wizard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One wizard per class, made on first request. */
public class WizardManager
{
  private static final WizardManager s_instance = new WizardManager();
  private final Map<Class, Object> m_wizards = new ConcurrentHashMap<Class, Object>();

  public static WizardManager getInstance()
  {
    return s_instance;
  }

  /** The wizard of the class (no-argument constructor). */
  public Object getWizard(Class cls)
  {
    return m_wizards.computeIfAbsent(cls, c -> {
      try
      {
        return c.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException e)
      {
        throw new IllegalStateException("cannot create " + c.getName(), e);
      }
    });
  }
}
