/*
 * English default strings for a node tree panel's navigate, select and filter controls, held as
 * key/value rows that ListResourceBundle loads into its lookup map on first access; the _ja bundle
 * uses the same keys.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class NodeTree extends ListResourceBundle {
    public NodeTree() {
    }

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Every row must be a non-null {key, value} pair, or ListResourceBundle throws
     * NullPointerException while building its map.
     */
    static final Object[][] contents =
    {
        { "NodeTreePanel.AlsoSelect.tooltip","Navigate to the item and select it"},
        { "NodeTreePanel.AlsoSelect.mnemonic","S"},
        { "NodeTreePanel.Navigate.title","Navigate To"},
        { "NodeTreePanel.SearchPanel.DoSearch.text","Filter"},
        { "NodeTreePanel.SearchPanel.DoSearch.tooltip","Applies a filter"},
        { "NodeTreePanel.SelectionCount.text","Selected {0} of {1} elements in list."},
        { "NodeTreePanel.SearchPanel.DoSearch.mnemonic","F"},
        { "NodeTreePanel.SearchPanel.SearchString.tooltip","A string to filter the list by"},
        { "NodeTreePanel.Select.title","Select"},
        { "NodeTreePanel.AlsoSelect.text","And Select"},
    };

}
