/*
 * Narrows the database drop sub-handler to table nodes. It copies the dropped objects into a
 * RelationNode array and passes them to the abstract processTableNodes.
 */
package oracle.bm.typemodel.dropHandler;

import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.jdeveloper.cm.dt.browser.jdbc.RelationNode;

public abstract class TableDropSubHandler extends DBObjectDropSubHandler {
  protected List processDBObjectNodes(CmnAppContext cmnAppContext, 
                                      Diagram diagram, 
                                      Object[] droppedDBObjectNodes) throws Exception {

    // System.arraycopy throws ArrayStoreException if any dropped object is not a RelationNode.
    RelationNode[] relationNodeArray = new RelationNode[droppedDBObjectNodes.length];
    System.arraycopy(droppedDBObjectNodes, 0, relationNodeArray, 0, droppedDBObjectNodes.length);
    return processTableNodes(cmnAppContext, diagram, relationNodeArray);
  }

  protected abstract List processTableNodes(CmnAppContext cmnAppContext, 
                                            Diagram diagram, 
                                            RelationNode[] droppedRelationNodes) throws Exception;

  /**
   * Only RelationNode objects qualify, whatever the view.
   */
  public boolean interested(DiagramView view, Object obj) {
    return (obj instanceof RelationNode);
  }
}
