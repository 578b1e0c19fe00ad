/*
 * Reads a diagram and then registers what was parsed with the project's modeler cache. After the
 * base parse, postInitialParse finds the modelers-path entry that contains the diagram and creates
 * cache elements for every parsed data element. It then runs the cache's post-load step for each
 * persistable one, and finally binds the first element to the diagram as its diagram object.
 */
package oracle.bm.persist.diagram.impl;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.element.IPersistable;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.net.URLFileSystem;

public class CacheBasedDiagramReader extends BaseDiagramReader {
    public CacheBasedDiagramReader() {
    }

    protected DiagramHandler createDiagramHandler(final ComponentVersion[] aVersionData) {
        return new MyDiagramHandler(aVersionData);
    }

    protected void postInitialParse(final DiagramHandler dh, final Diagram d,
                                    final URL diagramURL) throws Exception {
        URL projectURL = null;
        final URL[] modelersPath = ((CmnAppContext)d.getApplicationContext()).getModelerProjectContext().getModelersPathEntries();
        for (int i = 0; i < modelersPath.length; i++) {
            // The first modelers-path entry that the diagram URL can be made relative to is taken
            // as the project; if none matches, projectURL stays null and no element is marked as
            // loaded or post-processed.
            if (URLFileSystem.toRelativeSpec(diagramURL, modelersPath[i], true) != null) {
                projectURL = modelersPath[i];
                break;
            }
        }
        final DataElement[] dataElements = dh.getDefinedDataElements();
        DataElement diagramDe = null;
        final IProjectCache modelerCache = ((CmnAppContext)d.getApplicationContext()).getModelerCache();
        boolean isDiagramDe = true;
        DataElement de;
        final List postProcList = new ArrayList(dataElements.length);
        for (int i = 0; i < dataElements.length; i++) {
            de = dataElements[i];
            // The first parsed element is treated as the diagram's own element; its type property
            // is the URL suffix lower-cased with its first character dropped, so ".Diagram"
            // becomes "diagram".
            if (isDiagramDe) {
                final String diagramSuffix =
                    URLFileSystem.getSuffix(diagramURL).toLowerCase().substring(1);
                de.setProperty(MMDiagram.DIAGRAM_TYPE, diagramSuffix);
            }

            // The cache may return a different element, or null; the returned one is used from
            // here on, so the diagram object can end up null.
            de = modelerCache.createDataElementOnLoad(de, projectURL);
            if (isDiagramDe)
                diagramDe = de;
            if (de != null) {
                if ((de instanceof IPersistable) && (projectURL != null)) {
                    ((IPersistable)de).setLoadedFrom(projectURL);
                    postProcList.add(de);
                }
                if (isDiagramDe) {
                    // For the diagram element only, the namespace reference is resolved through
                    // the cache; the returned element is not kept.
                    modelerCache.getReferencedElement(de, MMModelElement.NAMESPACE_REFERENCE);
                }
            }
            isDiagramDe = false;
        }

        // elementLoaded runs only after every element has been created. An exception for one
        // element is logged so the rest are still processed.
        for (int i = 0, size = postProcList.size(); i < size; i++) {
            try {
                modelerCache.elementLoaded((DataElement)postProcList.get(i), projectURL);
            } catch (Exception e) {
                Logger.getLogger(CacheBasedDiagramReader.class.getName()).log(Level.WARNING,
                    "Post-load processing failed for a data element of " + diagramURL, e);
            }
        }
        ((BaseDiagram)d).setDiagramObject(diagramDe, diagramURL);
    }

    protected static class MyDiagramHandler extends DiagramHandler {
        protected MyDiagramHandler(final ComponentVersion[] aVersionData) {
            super(new WithArtifactVersionChecker(aVersionData), true);
        }
    }
}
