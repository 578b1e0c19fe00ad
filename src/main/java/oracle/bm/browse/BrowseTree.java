/*
 * Builds a Swing tree over the given model with the root node hidden but its handles shown. It
 * uses icon node rendering and single or discontiguous multiple selection, chosen by pMultiSelect.
 */
package oracle.bm.browse;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

import oracle.bm.browse.util.TreeIconNodeRenderer;

public class BrowseTree extends JTree
{
    public BrowseTree(TreeModel paTreeModel, boolean pMultiSelect)
    {
        super(paTreeModel);
        
    	TreeSelectionModel selectionModel = getSelectionModel();
    	
    	selectionModel.setSelectionMode(pMultiSelect?TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION:TreeSelectionModel.SINGLE_TREE_SELECTION);
    	
    	setRootVisible(false);
        setShowsRootHandles(true);
        setCellRenderer(new TreeIconNodeRenderer());
    }
}
