/*
 * Upgrades every diagram file under a project's modelers path, under newly added path content, or
 * both, walking folders recursively and treating as a diagram any item whose suffix the
 * PersistedTypesRegistry recognises. Each migrate call builds one XMLUpgrade from the registry and
 * component versions held by this instance, then passes it through processFolder and
 * processDiagram, stopping at the first false result. processDiagram and createXMLUpgrade are
 * hooks for subclasses. The default upgrader gives each document a ProjectMigratorContext for the
 * project and uses the registry given at construction.
 */
package oracle.bm.migration.diagram;

import java.net.URL;
import java.util.Iterator;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.ProjectMigratorContext;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.migration.common.PartialMigratorRegistry;
import oracle.bm.migration.common.XMLUpgrade;
import oracle.bm.migration.project.ModelPathChangeMigrator;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.URLPath;

public class ProjectLevelDiagramMigrator implements ModelPathChangeMigrator {
    
    /**
     * One stateless filter instance is shared by every migrator and every recursive folder call.
     */
    private static final URLFilter s_DIAGRAM_FILTER = new DiagramURLFilter();
    private final PartialMigratorRegistry m_registry;
    private final ComponentVersion[] m_versions;

    public ProjectLevelDiagramMigrator(PartialMigratorRegistry registry, ComponentVersion[] versions) {
        this(registry, versions, true);
    }

    public ProjectLevelDiagramMigrator(PartialMigratorRegistry registry, ComponentVersion[] versions, boolean addDefaultVersion) {
        m_registry = registry;
        // With the default version, the Diagram entry "1.1.2" goes at index 0 ahead of the
        // caller's entries, so two given versions yield an array of three. The DiagramMigrator
        // singleton is also registered in the supplied registry, which therefore must not be null.
        if (addDefaultVersion) {
            // Move the args down and add the Diagram versions entry at the head
            int l = versions != null ? versions.length : 0;
            m_versions = new ComponentVersion[l + 1];
            m_versions[0] = new ComponentVersion(DiagramMigrator.s_DIAGRAM_MIGRATOR_KEY, "1.1.2");
            if (versions != null) {
                System.arraycopy(versions, 0, m_versions, 1, l);
            }
            m_registry.registerMigrator(DiagramMigrator.s_DIAGRAM_MIGRATOR_KEY, DiagramMigrator.getInstance());
        } else {
            // Without the default, a null array becomes an empty one and a given array is kept as
            // is, not copied.
            if (versions != null) {
                m_versions = versions;
            } else {
                m_versions = new ComponentVersion[0];
            }
        }
    }
    
    /**
     * The modelers path, when included, is processed before newContent. The result is false as
     * soon as any folder reports false, and later paths are then skipped.
     */
    public boolean migrate(Project p, boolean includeModelersPath, URLPath newContent) throws Exception {
        
        XMLUpgrade xu = createXMLUpgrade(p, m_registry, m_versions);

        URLPath paths = new URLPath();
        if (includeModelersPath) {
            paths.add(ModelerProjectSettings.getSettings(p).getModelersPath());
        }
        if (newContent != null)
            paths.add(newContent);
        
        for (Iterator it = paths.iterator(); it.hasNext(); ) {
            URL path = (URL) it.next();
            if (! processFolder(xu, path))
                return false;
        }
        
        return true;
    }
    
    /**
     * Implement ModelPathChangeMigrator
     * @see oracle.bm.migration.project.ModelPathChangeMigrator#migrateNewPathContent(oracle.bm.common.IModelerProjectContext, oracle.ide.net.URLPath, oracle.ide.net.URLPath)
     */
    public void migrateNewPathContent(IModelerProjectContext ctx, URLPath oldPath, URLPath newContent) {
        // Only the new content is migrated here, and failures are printed rather than thrown,
        // because this method declares no exceptions.
        try {
            migrate(ctx.getProject(), false, newContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean processFolder(XMLUpgrade xu, URL folder) throws Exception {
        // A null or empty listing counts as success. The filter is checked before the directory
        // test, so an item with a diagram suffix is upgraded as a diagram even if it is a
        // directory.
        URL[] items = URLFileSystem.list(folder);
        if (items == null || items.length == 0)
            return true;
        for (int i = 0; i < items.length; i++) {
            URL item = items[i];
            if (s_DIAGRAM_FILTER.accept(item)) {
                if (! processDiagram(xu, item))
                    return false;
            } else if (URLFileSystem.isDirectory(item)) {
                if (! processFolder(xu, item))
                    return false;
            }
        }
        return true;
    }
    
    /**
     * Hook method for the migration of a single diagram.
     * Default implementation just runs the migration.
     */
    protected boolean processDiagram(XMLUpgrade xu, URL diagram) throws Exception {
        // The default always reports success; any exception from the upgrade propagates out
        // through processFolder and migrate.
        xu.upgrade(diagram);
        return true;
    }

    /**
     * Hook method for subclasses.
     * Override and return upgrader.
     */
    protected XMLUpgrade createXMLUpgrade(Project p, PartialMigratorRegistry pmr, ComponentVersion[] cv) {
        return new RestrictedXMLUpgrade(p, pmr, cv); 
    }
    
    /**
     * URLFilter that answers if a url is diagram by the PersistedTypesRegistry.
     */
    protected static class DiagramURLFilter  implements URLFilter {
        public boolean accept(URL url) {
            String suffix = URLFileSystem.getSuffix(url);
            // A null suffix is rejected before the registry lookup, so files without a suffix are
            // never treated as diagrams.
            if (suffix != null && PersistedTypesRegistry.getInstance().isDiagram(suffix))
                return true;
            return false;
        }
        public boolean equals(Object o) {
            return this == o;
        }
    }
    
    protected static class RestrictedXMLUpgrade extends XMLUpgrade {
        
        protected final Project m_project;
        protected final PartialMigratorRegistry m_registry;
        
        public RestrictedXMLUpgrade(Project p, PartialMigratorRegistry pmr, ComponentVersion[] cv) {
            super(cv);
            m_project = p;
            m_registry = pmr;
        }
        
        /**
         * Create a ProjectMigratorContext for the given source.
         * @see oracle.bm.migration.common.XMLUpgrade#createMigratorContext(java.net.URL)
         */
        protected URLMigratorContext createMigratorContext(URL contentURL) {
            // Each document gets its own context, which carries this project alongside the
            // document URL.
            return new ProjectMigratorContext(m_project, contentURL);
        }

        /**
         * Hook method to get at the migrator registry.
         */
        protected PartialMigratorRegistry getMigratorRegistry() {
            return m_registry;
        }
    }
}
