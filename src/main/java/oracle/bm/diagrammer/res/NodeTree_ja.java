/*
 * Japanese counterparts of the node tree panel strings under the same keys, picked by
 * ResourceBundle.getBundle for a Japanese locale.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class NodeTree_ja extends ListResourceBundle {
    public NodeTree_ja() {
    }

    public Object[][] getContents() {
        return contents;
    }

    /**
     * The selection-count message puts {1} before {0}, but MessageFormat matches arguments by
     * index, so formatting with 3 and 10 still means 3 selected of 10.
     */
    static final Object[][] contents =
    {
        { "NodeTreePanel.AlsoSelect.tooltip", "項目に移動して、選択してください。"},
        { "NodeTreePanel.AlsoSelect.mnemonic","S"},
        { "NodeTreePanel.Navigate.title","移動"},
        { "NodeTreePanel.SearchPanel.DoSearch.text","フィルタ"},
        { "NodeTreePanel.SearchPanel.DoSearch.tooltip","フィルタを適用"},
        { "NodeTreePanel.SelectionCount.text","リストの{1}要素の{0}を選択しました。"},
        { "NodeTreePanel.SearchPanel.DoSearch.mnemonic","F"},
        { "NodeTreePanel.SearchPanel.SearchString.tooltip","リストをフィルタリングする文字列"},
        { "NodeTreePanel.Select.title","選択"},
        { "NodeTreePanel.AlsoSelect.text","選択"},
    };

}
