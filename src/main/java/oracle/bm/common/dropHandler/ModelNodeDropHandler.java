/*
 * Resolves ArtifactNode and PackageElement objects dropped onto a diagram into references to
 * container elements in the modeler cache. processObjects first takes each item's cache id. When
 * that id is null, it builds a dotted package name from the item's URL and looks the element up by
 * that name instead. If the diagram has no registered element for the item's meta type, it throws
 * a CWException. Otherwise it adds a reference only when a container element is found for the id.
 */
package oracle.bm.common.dropHandler;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.commonIde.explorer.PackageElement;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;

/**
 * Allows DataElement ModelNodes and PackageElements to be dropped onto the diagram
 */

public class ModelNodeDropHandler extends BaseDropHandler {
    public List processObjects(DiagramView targetView, Object[] payload) throws Exception {
        Diagram diagram = targetView.getDoc();
        RegisteredDiagram rDiag = diagram.getRegisteredDiagram();
        CmnAppContext context = (CmnAppContext) diagram.getApplicationContext();
        IDataElementManager cache = context.getModelerCache();
        List results = new ArrayList();
        for (int i = 0; i < payload.length; i++) {
            Object payloadElement = payload[i];
            CID modelNodeID;
            // Any item that is not a PackageElement is cast to ArtifactNode, so a payload object
            // of some third type throws ClassCastException.
            if (payloadElement instanceof PackageElement) {
                PackageElement packageElement = (PackageElement) payloadElement;
                modelNodeID = packageElement.giveElementId();
            } else {
                ArtifactNode artifactElement = (ArtifactNode) payloadElement;
                modelNodeID = artifactElement.getCacheId();
            }

            // Without a cache id, the element is found by name from its URL instead; if the URL is
            // also null, the id is still null when it reaches the diagram type check.
            if (modelNodeID == null) {
                URL url = null;
                if (payloadElement instanceof PackageElement) {
                    url = (((PackageElement) payloadElement).getURL());
                } else {
                    url = ((ArtifactNode) payloadElement).getURL();
                }

                if (url != null) {
                    // pick off the part of the URL excluding the modelers path entry
                    String urlPath = url.getPath();
                    URL[] msrcs =
                        context.getModelerProjectContext().getModelersPathEntries();
                    // Only the first path entry whose path prefixes the URL path is stripped, e.g.
                    // entry /models/ and URL path /models/a/b/Foo.x leave a/b/Foo.x; if no entry
                    // matches, the full path is kept.
                    for (int j = 0; j < msrcs.length; j++) {
                        URL msrc = msrcs[j];
                        if (urlPath.startsWith(msrc.getPath())) {
                            urlPath = urlPath.substring(msrc.getPath().length());
                            break;
                        }
                    }

                    // remove the file extension from the URL to
                    // just get the package part.
                    String packagePathStr =
                        urlPath.substring(0, urlPath.lastIndexOf('.'));

                    // transform the packagePath into something that can
                    // be dereferenced by the cache name lookup
                    StringBuffer packagePathBuf = new StringBuffer(packagePathStr);
                    // The extension was cut at the last '.', so a path with no dot makes that
                    // substring call throw; here each '/' becomes '.', turning a/b/Foo into
                    // a.b.Foo, the dotted form given to findDataElementByName.
                    int strLen = packagePathBuf.length();
                    for (int j = 0; j < strLen; j++) {
                        if (packagePathBuf.charAt(j) == '/') {
                            packagePathBuf.setCharAt(j, '.');
                        }
                    }

                    String packagePath = new String(packagePathBuf);
                    DataElement findPack =
                        cache.findDataElementByName(MMModelElement.ME$,
                                                    packagePath,
                                                    ".$");
                    modelNodeID = findPack.getId();
                }
            }
            // make sure the diagram type supports this kind of element.
            if (rDiag.getRegisteredElement(modelNodeID.getMetaType().getName()) ==
                null) {
                // The registered diagram has no entry for this meta type name, so the whole drop
                // is rejected with an alert keyed NotSupportedByDiagram; one unsupported item
                // fails every item in the payload, not just itself.
                CWAlertData alertData = new CWAlertData();
                alertData.setPackageName("oracle.bm.addinUtil");
                alertData.setKey("NotSupportedByDiagram");
                throw new CWException(alertData);
            }
            // The id is resolved as an MMUMLContainer; when nothing is found the item is skipped
            // without an error, so the result list can be shorter than the payload.
            DataElement containerElement =
                cache.getDataElementById(new MetaElement[] { MMUMLContainer.ME$ },
                                         modelNodeID, 3, null);
            if (containerElement != null) {
                results.add(Util.makeER(containerElement));
            }
        }
        return results;
    }
    
    // ModelNodes must come from the same project as the diagram.
    public boolean requiresSameProject() {
        return true;
    }
    
    public boolean interested(DiagramView targetView, Object obj) {
        // Accepts exactly the two types processObjects knows how to cast and resolve.
        return (obj instanceof oracle.bm.commonIde.node.ArtifactNode
                || obj instanceof PackageElement);
    }
}
