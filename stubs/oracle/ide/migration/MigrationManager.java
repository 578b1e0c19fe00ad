// Stand-in for the host IDE's registry of settings migrators; only the members this code base calls.
package oracle.ide.migration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MigrationManager
{
  private static final MigrationManager s_instance = new MigrationManager();
  private final Map<Class, Migrator> m_migrators = new ConcurrentHashMap<Class, Migrator>();

  public static MigrationManager getMigrationManager()
  {
    return s_instance;
  }

  public void register(Migrator migrator)
  {
    m_migrators.put(migrator.getClass(), migrator);
  }

  /** The registered migrator of the class, or null. */
  public Migrator getMigrator(Class cls)
  {
    return m_migrators.get(cls);
  }
}
