/*
 * Japanese texts for the align, distribute and custom layout dialogs. Only display text is
 * localized; the image paths and help tags have no rows here and, when the bundle is loaded
 * through getBundle, resolve through the default parent bundle.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

/**
* 位置合わせプロパティー・ダイアログのリソースバンドル
*/
public class ShapeDialogResource_ja extends ListResourceBundle {
    public ShapeDialogResource_ja() {
    }

    public Object[][] getContents() {
        return contents;
    }

    /**
     * NoHorz.text again holds the literal "@>NoVert.text", and Center.text, Middle.text and
     * HierarchyNodePosCenter.text all share one value, so those options display the same text.
     */
    static final Object[][] contents =
    {
        { "HierarchyOrientationRightLeft.text","右左"},
        { "Left.text","左"},
        { "HierarchyOrientationBottomTop.text","下上"},
        { "HorzAlign.bordertitle","水平位置"},
        { "HierarchyOrientationLeftRight.text","左右"},
        { "HierarchyNodePositionWithinLevel.bordertitle","ノード位置"},
        { "Vertical.text","同じ高さ"},
        { "NoVert.text","なし"},
        { "Center.text","中央"},
        { "NoHorz.text","@>NoVert.text"},
        { "Type.text","タイプ"},
        { "HierarchyOrientationTopBottom.text","上下"},
        { "Middle.text","中央"},
        { "HierarchyNodePosTopLeft.text","上/左"},
        { "Right.text","右"},
        { "Top.text","上"},
        { "VertDis.text","垂直方向"},
        { "AlignShape.title","位置合せ"},
        { "HierarchyOrientation.bordertitle","向き"},
        { "Horizontal.text","同じ幅"},
        { "HierarchyNodePosBottomRight.text","下/右"},
        { "Options.bordertitle","レイアウト・オプション"},
        { "DistributeShape.title","配置"},
        { "CustomLayout.title","カスタム・レイアウト"},
        { "VertAlign.bordertitle","垂直位置"},
        { "HierarchyNodePosCenter.text","中央"},
        { "Bottom.text","下"},
        { "NormSize.bordertitle","サイズの調整"},
        { "Style.bordertitle","レイアウト・スタイル"},
        { "HorizDis.text","水平方向"},
    };
}
