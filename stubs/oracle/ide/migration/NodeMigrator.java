// Stand-in for the host IDE's migrator of one kind of node; only the members this code base calls.
package oracle.ide.migration;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.model.ProjectMigrator;
import oracle.ide.panels.TraversableContext;

/** Runs its helpers on nodes written by another version; the project migrator always exists. */
public class NodeMigrator
{
  private static final Map<String, NodeMigrator> s_migrators = new ConcurrentHashMap<String, NodeMigrator>();
  private final List<NodeMigratorHelper> m_helpers = new CopyOnWriteArrayList<NodeMigratorHelper>();

  static
  {
    s_migrators.put(ProjectMigrator.MIGRATOR_NAME, new NodeMigrator());
  }

  public static NodeMigrator getNodeMigrator(String name)
  {
    return s_migrators.get(name);
  }

  public void addHelper(NodeMigratorHelper helper)
  {
    m_helpers.add(helper);
  }

  public void migrate(MigrationInfo[] infos)
  {
    for (NodeMigratorHelper h : m_helpers)
      h.migrate(infos, new TraversableContext(null));
  }
}
