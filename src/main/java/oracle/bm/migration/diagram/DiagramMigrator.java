package oracle.bm.migration.diagram;

import oracle.bm.migration.xslt.XSLTLoadingMigrator;

/**
 * Migrator for the DiagramApplication.
 */
public final class DiagramMigrator extends XSLTLoadingMigrator {

    /** The DiagramMigrator is registered under this object. */
    public static final String s_DIAGRAM_MIGRATOR_KEY = "Diagram";
    /**
     * Built during class initialisation, so the Util lookup runs then. A missing class surfaces as
     * NoClassDefFoundError.
     */
    private static final DiagramMigrator s_INSTANCE = new DiagramMigrator();
    
    /**
     * Get the singleton instance of the DiagramMigrator.
     */
    public static DiagramMigrator getInstance() {
        return s_INSTANCE;
    }
    
    protected DiagramMigrator() {
        // "xsl/" is resolved relative to Util's package, so the stylesheets must ship beside that
        // class.
        super(s_DIAGRAM_MIGRATOR_KEY, getUtilClass().getResource("xsl/"));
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
            // Turned into an Error so it can be thrown from within the super(...) argument.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
