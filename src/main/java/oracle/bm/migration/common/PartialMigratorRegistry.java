package oracle.bm.migration.common;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.migration.Migrator;

/**
 * Migrators by component type (the name in a document's version processing instruction).
 */
public class PartialMigratorRegistry {
    private final Map m_migrators = new HashMap();

    public PartialMigratorRegistry() {
    }

    public synchronized void registerMigrator(String componentType, Migrator migrator) {
        m_migrators.put(componentType, migrator);
    }

    public synchronized Migrator getMigrator(String componentType) {
        return (Migrator) m_migrators.get(componentType);
    }
}
