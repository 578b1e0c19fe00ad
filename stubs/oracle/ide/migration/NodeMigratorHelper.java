// Stand-in for the host IDE's helper of a node migrator; only the members this code base calls.
package oracle.ide.migration;

import oracle.ide.panels.TraversableContext;

public abstract class NodeMigratorHelper
{
  public abstract void migrate(MigrationInfo[] infos, TraversableContext context);
}
