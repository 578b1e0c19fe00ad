/*
 * Handles drops of offline database browser nodes onto a diagram: interested decides which dragged
 * objects the handler accepts, and processObjects converts the dropped nodes into ER objects via
 * DBERMaker and returns them as a list.
 */
package oracle.jdeveloper.dbmodeler.diagram.dropHandler;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.offlinedb.browser.BaseSchemaObjectNode;
import oracle.jdeveloper.offlinedb.browser.RelationNode;
import oracle.jdeveloper.offlinedb.browser.SequenceNode;
import oracle.jdeveloper.offlinedb.browser.SynonymNode;
import oracle.jdeveloper.offlinedb.browser.TableNode;
import oracle.jdeveloper.offlinedb.browser.ViewNode;

public class OfflineDBObjectDropDBHandler extends BaseDropHandler {

    public OfflineDBObjectDropDBHandler() {
    }

    public boolean requiresSameProject() {
        return true;
    }

    /**
     * Accepts table, view, synonym and sequence nodes; any other dragged object returns false.
     */
    public boolean interested(DiagramView diagramView, Object node) {
        return (node instanceof TableNode) ||
               (node instanceof ViewNode) ||
               (node instanceof SynonymNode) ||
               (node instanceof SequenceNode);

    }

    /**
     * Walks nodes in order and adds one DBERMaker.makeER result for each RelationNode,
     * SequenceNode or SynonymNode, skipping the rest; an empty array yields an empty list, and
     * exceptions from makeER propagate.
     */
    public List processObjects(DiagramView diagramView,
                               Object[] nodes) throws Exception {
        List dbERs = new ArrayList();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof RelationNode ||
                nodes[i] instanceof SequenceNode ||
                nodes[i] instanceof SynonymNode) {
                dbERs.add(DBERMaker.makeER(((BaseSchemaObjectNode)nodes[i]).getSchemaObject()));
            }
        }
        return dbERs;
    }
}
