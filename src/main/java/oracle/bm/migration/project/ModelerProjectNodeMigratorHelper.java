package oracle.bm.migration.project;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.migration.NodeMigratorHelper;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.net.URLPath;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.PatternFilter;

/**
 * NodeMigratorHelper that sets the filters on the module to default so that the
 * module picks up changes to the filter settings that might happen w/ migration.
 * 
 */
public abstract class ModelerProjectNodeMigratorHelper extends NodeMigratorHelper implements ModelPathChangeMigrator {
  /**
   * Register a ModelerProjectNodeMigratorHelper as a helper for migrating Projects,
   * so that the filters will be set to default.
   * 
   * @return true if migrator is registered.
   */
  public static boolean register(ModelerProjectNodeMigratorHelper helper) {
    // Returns false and registers nothing when no project migrator exists; otherwise the helper is
    // also registered for path-change notifications.
    NodeMigrator pm = NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME);
    if (pm != null) {
      pm.addHelper(helper);
      IDEModelerProjectContext.registerPathChangeMigrator(helper);
      return true;
    }
    return false;
  }

  /**
   * Only Project nodes accepted by shouldMigrate are handled; their modeler settings are created
   * first if missing.
   */
  public void migrate(MigrationInfo[] infos, TraversableContext ctx) {
    for (int i = 0; i < infos.length; i++) {
      if (!shouldMigrate(infos[i]))
        continue;
      Node node = infos[i].getNode();
      if (!(node instanceof Project))
        continue;
      String version = infos[i].getVersion();
      Project prj = (Project)node;
      ModelerProjectSettings settings = ModelerProjectSettings.ensureSettings(prj);
      MigrationInfo.Status stat = infos[i].getVersionStatus();
      // Older versions reset filters only when they match the listed versions ("900" exactly, the
      // rest by prefix), unknown versions always reset, and current or newer versions keep their
      // filters.
      if (stat.equals(MigrationInfo.VERSION_OLDER)) {
        // migrating from older version, reset filters only for those which may
        // have been missed in old code
        if (version.equals("900") || version.startsWith("902") || version.startsWith("903") || version.startsWith("904") || version.startsWith("905") || version.startsWith("1012"))
          removeFilters(settings);
      } else if (stat.equals(MigrationInfo.VERSION_UNKNOWN)) {
        // migrating from older, unknown version, reset filters
        removeFilters(settings);
      }
      // The whole current path is passed as both orig and delta, so every entry counts as not yet
      // migrated or checked.
      IModelerProjectContext ctx2 = new MigratorProjectContext(prj);
      URLPath orig = ctx2.getModelersPath();
      URLPath delta = orig;
      migrateNewPathContent(ctx2, orig, delta);
    }
  }

  /**
   * Replaces every filter with a single include of "**"; does nothing when the settings have no
   * content set.
   */
  protected void removeFilters(ModelerProjectSettings settings) {
    ContentSet pc = settings.getContentSet();
    if (pc != null) {
      pc.getPatternFilters().setFilters(new PatternFilter[] {PatternFilter.newInclude("**")});
    }
  }

  /**
   * When this migrator is used to notify of new path content, migrate it if
   * possible.
   * @param ctx project context
   * @param orig expected modeler path, may contain entries not in delta.
   * @param delta contains entries which have not been migrated or checked yet.
   */
  public void migrateNewPathContent(IModelerProjectContext ctx, URLPath orig, URLPath delta) {

  }

  /**
   * Accepts every info by default; subclasses narrow it.
   */
  protected boolean shouldMigrate(MigrationInfo info) {
    return true;
  }
}
