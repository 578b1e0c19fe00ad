package oracle.bm.migration;

import oracle.bm.migration.common.PartialMigratorRegistry;

/**
 * A registry of Migrators for currently known components.
 */
public final class MigratorRegistry extends PartialMigratorRegistry {

    /**
     * Created eagerly at class load. The private constructor makes this the only instance.
     */
    private static final MigratorRegistry s_INSTANCE  = new MigratorRegistry();

    /**
     * Get the singleton instance of the registry.
     */
    public static MigratorRegistry getInstance() {
        return s_INSTANCE;
    }

    // Private because client code should use getInstance
    private MigratorRegistry() {
    }

}
