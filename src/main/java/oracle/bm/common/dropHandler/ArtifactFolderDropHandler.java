/*
 * Turns ArtifactFolder objects dropped onto a diagram into element references. interested accepts
 * only ArtifactFolder objects. processObjects looks up each folder's element id in the diagram's
 * modeler cache and wraps the found element with Util.makeER. It returns one reference per folder,
 * in payload order.
 */
package oracle.bm.common.dropHandler;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.commonIde.explorer.ArtifactFolder;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;

/**
 * Allows drop from ArtifactFolders onto a diagram
 */
public class ArtifactFolderDropHandler extends BaseDropHandler {
    public List processObjects(DiagramView targetView, Object[] payload) throws Exception {
        Diagram diagram = targetView.getDoc();
        CmnAppContext context = (CmnAppContext) diagram.getApplicationContext();
        IDataElementManager cache = context.getModelerCache();

        List results = new ArrayList();
        for (int i = 0; i < payload.length; i++) {
            // The cast expects every payload entry to be an ArtifactFolder, the only type
            // interested accepts; any other object throws ClassCastException here.
            ArtifactFolder artifactFolder = (ArtifactFolder) payload[i];
            CID artifactID = artifactFolder.giveElementId();
            DataElement target = cache.getDataElementById(artifactID);
            ElementReference rslt = Util.makeER(target);
            results.add(rslt);
        }
        return results;
    }

    // folders may be dropped from other projects
    public boolean requiresSameProject() {
        return false;
    }
    
    public boolean interested(DiagramView targetView, Object obj) {
        return (obj instanceof oracle.bm.commonIde.explorer.ArtifactFolder);
    }
}
