package oracle.bm.migration.artifact;

import oracle.bm.migration.xslt.XSLTLoadingMigrator;

/**
 * Migrator for the Artifact.
 */
public final class ArtifactMigrator extends XSLTLoadingMigrator {

    /** The ArtifactMigrator is registered under this object. */
    public static final String s_ARTIFACT_MIGRATOR_KEY = "Artifact";
    /**
     * Built during class initialisation, so the Util lookup runs then. A missing class shows up as
     * NoClassDefFoundError at first use of ArtifactMigrator.
     */
    private static ArtifactMigrator s_INSTANCE = new ArtifactMigrator();

    /**
     * Get the singleton instance of the ArtifactMigrator.
     */
    public static ArtifactMigrator getInstance() {
        return s_INSTANCE;
    }

    public ArtifactMigrator() {
        // "xsl/" is resolved relative to Util's package, so the stylesheets must ship beside that
        // class.
        super(s_ARTIFACT_MIGRATOR_KEY, getUtilClass().getResource("xsl/"));
    }

    // Util is looked up by name and cached; its resources hold the XSL files.
    private static Class s_utilClass;
    /**
     * Looked up by name once and then cached.
     */
    private static Class getUtilClass() {
        if (s_utilClass == null) {
            s_utilClass = classForName("oracle.bm.persist.Util");
        }
        return s_utilClass;
    }

    static Class classForName(String nameAsString) {
        try {
            return Class.forName(nameAsString);
        } catch (ClassNotFoundException e) {
            // Turned into an Error so it can be thrown from within the super(...) argument, where
            // a checked exception cannot be caught.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
