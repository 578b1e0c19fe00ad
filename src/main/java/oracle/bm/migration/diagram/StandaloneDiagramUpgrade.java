package oracle.bm.migration.diagram;

import java.net.URL;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.common.XMLUpgrade;
import oracle.ide.net.URLFileSystem;

/**
 * Standalone Diagram upgrader. This upgrade's diagram type is determined from the file suffix.
 */
public class StandaloneDiagramUpgrade extends XMLUpgrade {

    public StandaloneDiagramUpgrade() {
        // Only Diagram 1.1.2 is fixed here. Diagram-specific versions are added per document from
        // the suffix.
        super(new ComponentVersion[] { new ComponentVersion(DiagramMigrator.s_DIAGRAM_MIGRATOR_KEY, "1.1.2") });
    }

    /**
     * Get additional component versions for the named document.
     * The versions come from the diagram addin registered for the document's suffix.
     * @param contentURL the document being migrated.
     * @return the diagram version data, or null if there is no suffix or no registered addin.
     * @see oracle.bm.migration.common.XMLUpgrade#getAdditionalComponentVersions(java.net.URL)
     */
    protected ComponentVersion[] getAdditionalComponentVersions(URL contentURL) throws Exception {
        String diagramSuffix = URLFileSystem.getSuffix(contentURL);
        if (diagramSuffix != null) {
            // The suffix's first character is dropped before the addin lookup. An empty suffix
            // throws StringIndexOutOfBoundsException.
            RegisteredDiagram rd = DiagramRoot.getRegisteredDiagramAddin(diagramSuffix.substring(1));
            if (rd != null)
                return rd.getDiagramVersionData();
        }
        // Null means the document adds no component versions.
        return null;
    }
}
