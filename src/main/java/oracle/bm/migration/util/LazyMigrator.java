package oracle.bm.migration.util;

import oracle.bm.migration.Migrator;
import oracle.bm.migration.MigratorContext;
import oracle.bm.migration.Version;

/**
 * A Migrator that registers its helpers only when it is first asked to migrate.
 */
public abstract class LazyMigrator extends Migrator {
    private boolean m_initialized;

    protected abstract void lazyInitialize();

    public boolean migrate(MigratorContext context, Version from, Version to) throws Exception {
        synchronized (this) {
            if (!m_initialized) {
                m_initialized = true;
                lazyInitialize();
            }
        }
        return super.migrate(context, from, to);
    }
}
