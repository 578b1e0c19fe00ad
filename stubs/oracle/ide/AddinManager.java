// Stand-in for the host IDE's add-in registry; only the members this code base calls.
package oracle.ide;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddinManager
{
  private static final AddinManager s_instance = new AddinManager();
  private final Map<String, Addin> m_addins = new LinkedHashMap<String, Addin>();

  public static AddinManager getAddinManager()
  {
    return s_instance;
  }

  public Addin getAddin(String className)
  {
    return m_addins.get(className);
  }

  /** Finds the add-in of the class, creating and initializing it on first request. */
  public synchronized Addin getAddin(Class cls)
  {
    Addin addin = getAddin(cls.getName());
    if (addin == null)
    {
      try
      {
        addin = (Addin)cls.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException e)
      {
        throw new IllegalStateException("cannot create " + cls.getName(), e);
      }
      register(addin);
      addin.initialize();
    }
    return addin;
  }

  /** Called by the start when an add-in has been created. */
  public void register(Addin addin)
  {
    m_addins.put(addin.getClass().getName(), addin);
  }
}
