/*
 * Japanese counterpart of ExplorerResources. It has no oxd_otd, oxd_oam or BPK entries, so under
 * the standard ResourceBundle parent chain those keys resolve from the base bundle.
 */
package oracle.bm.commonIde.explorer.res;

import java.util.ListResourceBundle;

public class ExplorerResources_ja extends ListResourceBundle

{
    /**
     * The pattern {0} : {1}{2} matches the base bundle, so callers pass the same three arguments
     * in either locale.
     */
    static final Object contents[][] = {

        { "NameOrdering.text",                    "名前順"},
        { "TypeOrdering.text",                    "タイプ順"},
        { "VisibilityOrdering.text",              "可視性順"},

        { "ExplorerDiagramElement.label",         "{0} : {1}{2}"},
        { "HiddenText.text",                      "(非表示)"},

        { "DiagramFileNotFound.text",             "このダイアグラム・ノードにはファイルがありません"},
        { "DiagramExplorerADAName.text",          "{0} - ダイアグラムの構造"},
        { "DiagramExplorerTooltip.text",          "ダイアグラムの構造"},
        { "DiagramCenter.text",                   "ダイアグラムでこの要素を検索"},
        { "HideShape.text",                       "図形を非表示"},
        { "HideShapes.text",                       "図形を非表示"},
        { "UnHideShapes.text",                       "図形の非表示解除"},
        { "ArtifactExplorerADAName.text",         "{0} - モデル要素の構造"},
        { "ArtifactExplorerTooltip.text",         "要素の構造"},

    };


    public ExplorerResources_ja()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }
}
