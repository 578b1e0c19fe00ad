/*
 * Hooks DB diagram migration into the IDE's project migration. register adds the helper to the
 * project node migrator and to the modeler's path-change migrators. Each migrated project then
 * runs through a project-level diagram migrator that wraps the given DBDiagramMigrator under its
 * registry key, and relocated content goes to the same migrator.
 */
package oracle.jdeveloper.dbmodeler.migration;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.migration.common.PartialMigratorRegistry;
import oracle.bm.migration.diagram.ProjectLevelDiagramMigrator;
import oracle.bm.migration.project.ModelPathChangeMigrator;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.migration.NodeMigratorHelper;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.net.URLPath;
import oracle.ide.panels.TraversableContext;
import oracle.jdeveloper.dbmodeler.diagram.DBConstants;

public class ProjectMigratorHelper extends NodeMigratorHelper implements ModelPathChangeMigrator {

  /**
   * Returns false and registers nothing when no project node migrator exists; the path-change
   * registration happens only after the node migrator has taken the helper.
   */
  public static boolean register( ProjectMigratorHelper helper) {
    NodeMigrator migrator = NodeMigrator.getNodeMigrator( ProjectMigrator.MIGRATOR_NAME );
    if( migrator != null) {
      migrator.addHelper( helper );
      IDEModelerProjectContext.registerPathChangeMigrator( helper );
      return true;
    }
    return false;
  }

  public ProjectMigratorHelper( DBDiagramMigrator migrator ) {
    // The project-level migrator reaches the diagram migrator through this registry by its key,
    // with DBConstants.s_VERSION as the version.
    PartialMigratorRegistry registry = new PartialMigratorRegistry();
    registry.registerMigrator( DBDiagramMigrator.s_MIGRATOR_KEY, migrator );
    m_migrator = new ProjectLevelDiagramMigrator( registry, DBConstants.s_VERSION, true );
  }

  public void migrate(MigrationInfo[] migrationInfos, TraversableContext traversableContext) {
    // Nodes that are not projects are skipped, and a project whose migration throws has its
    // exception printed while the loop moves on to the next node.
    for( int i = 0; i<migrationInfos.length; i++) {
      Node node = migrationInfos[i].getNode();
      if( node instanceof Project) {
        try {
          m_migrator.migrate( (Project)node, true, null );
        }
        catch( Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Files and resources contained under oldRoot have been moved to newRoot.  Lets the
   * project level diagram migrator migrate the content found under the new path.
   */
  public void migrateNewPathContent(IModelerProjectContext context, URLPath oldRoot, URLPath newRoot) {
    m_migrator.migrateNewPathContent(context, oldRoot, newRoot);
  }

  private final ProjectLevelDiagramMigrator m_migrator;
}
