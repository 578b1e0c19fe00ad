package oracle.bm.migration.project;

import oracle.bm.common.IModelerProjectContext;
import oracle.ide.net.URLPath;

/**
 * Told when content joins a project's modelers path, so that it can be migrated.
 */
public interface ModelPathChangeMigrator {
    void migrateNewPathContent(IModelerProjectContext ctx, URLPath oldPath, URLPath newContent);
}
