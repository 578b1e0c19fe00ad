package oracle.bm.browse.util;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Relays events from a source tree model into the MultiNode tree of the given model and refires
 * them. Each method passes its own event kind: 0 changed, 1 inserted, 2 removed, 3 structure.
 */
public final class MultiTreeModel$2
    implements TreeModelListener {

    public void treeNodesChanged(TreeModelEvent treemodelevent) {
        // Maps the source event's path onto a path of MultiNodes in this model.
        TreePath treepath = MultiTreeModel.mav$transformPath(model,treemodelevent);
        MultiTreeModel.mav$fireTreeModelEvent(model,0,treepath,treemodelevent.
                                              getChildIndices(),
                                              MultiTreeModel.MultiNode.
                                              mav$getChildren(
                                                      getLast(treepath),
                                                      treemodelevent.
                                                      getChildIndices()));
    }

    public void treeNodesInserted(TreeModelEvent treemodelevent) {
        TreePath treepath = MultiTreeModel.mav$transformPath(model,treemodelevent);
        // The insert must happen before firing so that mav$getChildren can resolve the new
        // indices.
        MultiTreeModel.MultiNode.mav$insert(getLast(treepath),
                                            treemodelevent.getChildIndices());
        MultiTreeModel.mav$fireTreeModelEvent(model,1,treepath,treemodelevent.
                                              getChildIndices(),
                                              MultiTreeModel.MultiNode.
                                              mav$getChildren(
                                                      getLast(treepath),
                                                      treemodelevent.
                                                      getChildIndices()));
    }

    public void treeNodesRemoved(TreeModelEvent treemodelevent) {
        TreePath treepath = MultiTreeModel.mav$transformPath(model,treemodelevent);
        // Removal happens first, so the event carries only indices and null children.
        MultiTreeModel.MultiNode.mav$remove(getLast(treepath),
                                            treemodelevent.getChildIndices());
        MultiTreeModel.mav$fireTreeModelEvent(model,2,treepath,treemodelevent.
                                              getChildIndices(),
                                              null);
    }

    public void treeStructureChanged(TreeModelEvent treemodelevent) {
        TreePath treepath = MultiTreeModel.mav$transformPath(model,treemodelevent);
        MultiTreeModel.MultiNode multinode = getLast(treepath);
        // A path of two means the node sits directly under the root. If the source swapped in a
        // new node object, the wrapper is rebound and the event is fired for the parent path.
        if (treepath.getPathCount() == 2) {
            Object obj = treemodelevent.getTreePath().getLastPathComponent();
            if (obj != multinode.getNode()) {
                MultiTreeModel.MultiNode.mav$setNode(multinode,obj);
                treepath = treepath.getParentPath();
            }
        }
        MultiTreeModel.MultiNode.mav$structureChanged(multinode);
        MultiTreeModel.mav$fireTreeModelEvent(model,3,treepath,null,null);
    }

    /**
     * Every path component is expected to be a MultiNode.
     */
    private MultiTreeModel.MultiNode getLast(TreePath treepath) {
        return (MultiTreeModel.MultiNode)treepath.getLastPathComponent();
    }

    public MultiTreeModel$2(MultiTreeModel multitreemodel) {
        super();
        model = multitreemodel;
    }

    final MultiTreeModel model;
}
