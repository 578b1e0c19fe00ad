package oracle.bm.migration;

/**
 * Wraps together a migrator and the versions before and after the migration.
 */
public abstract class MigratorHelper {

    private final Version m_from;
    private final Version m_to;

    /**
     * Both versions are stored as given, with no checks.
     */
    protected MigratorHelper(Version from, Version to) {
        m_from = from;
        m_to = to;
    }

    /**
     * Get the version this migrator will migrate from.
     * @return the version this migrator will migrate from.
     */
    public Version getVersionFrom() {
        return m_from;
    }

    /**
     * Get the version this migrator will migrate to.
     * @return the version this migrator will migrate to.
     */
    public Version getVersionTo() {
        return m_to;
    }

    /**
     * Perform the migration described by this migrator.
     */
    public abstract void migrate(MigratorContext ctx) throws Exception;

    public String toString() {
        // For example "Migrator(1.0 -> 1.1)". A null version prints as "null".
        return new StringBuffer().append("Migrator(").append(m_from).append(" -> ").append(m_to).append(")").toString();
    }

}
