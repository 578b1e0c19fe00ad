/*
 * Default-locale resources for align, distribute and custom layout dialogs: button and border
 * labels, hierarchy orientation and node position texts, help tags and icon paths. Values are
 * plain strings returned as stored, and ListResourceBundle indexes them by key, so row order has
 * no effect on lookup.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class ShapeDialogResource extends ListResourceBundle {
    public ShapeDialogResource() {
    }

    /**
     * Returns the shared static table itself; ListResourceBundle calls this when first asked for a
     * key and indexes the rows in its own map.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys ending in .image hold paths starting with a slash, so if resolved with
     * Class.getResource they come from the classpath root, not this package. NoHorz.text holds the
     * literal text "@>NoVert.text"; ListResourceBundle does no substitution, so any resolution of
     * it is up to the caller. AlignShape and CustomLayout share one help tag.
     */
    static final Object[][] contents =
    {
        { "VertDisLabel.image","/oracle/jdevimpl/uieditor/assistant/images/evenvert.gif"},
        { "HierarchyNodePosCenter.text","Center"},
        { "HorizontalLabel.image","/oracle/jdevimpl/uieditor/assistant/images/samehoriz.gif"},
        { "CenterLabel.image","/oracle/jdevimpl/uieditor/assistant/images/center.gif"},
        { "AlignShape.title","Align"},
        { "HierarchyOrientationBottomTop.text","Bottom Top"},
        { "HierarchyNodePosTopLeft.text","Top / Left"},
        { "HierarchyOrientationTopBottom.text","Top Bottom"},
        { "Middle.text","Middle"},
        { "Style.bordertitle","Layout Style"},
        { "DistributeShape.title","Distribute"},
        { "Center.text","Center"},
        { "LeftLabel.image","/oracle/jdevimpl/uieditor/assistant/images/left.gif"},
        { "CustomLayout.helptag","f1_mcomdalignprops_html"},
        { "Left.text","Left"},
        { "HierarchyNodePosBottomRight.text","Bottom / Right"},
        { "VertDis.text","Vertical"},
        { "Options.bordertitle","Layout Options"},
        { "TopLabel.image","/oracle/jdevimpl/uieditor/assistant/images/top.gif"},
        { "HierarchyOrientation.bordertitle","Orientation"},
        { "Top.text","Top"},
        { "Type.text","Type"},
        { "HierarchyOrientationLeftRight.text","Left Right"},
        { "RightLabel.image","/oracle/jdevimpl/uieditor/assistant/images/right.gif"},
        { "HierarchyOrientationRightLeft.text","Right Left"},
        { "NoHorz.text","@>NoVert.text"},
        { "Horizontal.text","Same Width"},
        { "NormSize.bordertitle","Adjust Size"},
        { "HorzAlign.bordertitle","Align Horizontal"},
        { "HorizDis.text","Horizontal"},
        { "NoVert.text","None"},
        { "HorizDisLabel.image","/oracle/jdevimpl/uieditor/assistant/images/evenhoriz.gif"},
        { "AlignShape.helptag","f1_mcomdalignprops_html"},
        { "HierarchyNodePositionWithinLevel.bordertitle","Node Position"},
        { "Bottom.text","Bottom"},
        { "BottomLabel.image","/oracle/jdevimpl/uieditor/assistant/images/bottom.gif"},
        { "VertAlign.bordertitle","Align Vertical"},
        { "VerticalLabel.image","/oracle/jdevimpl/uieditor/assistant/images/samevert.gif"},
        { "MiddleLabel.image","/oracle/jdevimpl/uieditor/assistant/images/middle.gif"},
        { "DistributeShape.helptag","f1_mcomddistribelems_html"},
        { "Right.text","Right"},
        { "CustomLayout.title","Custom Layout"},
        { "Vertical.text","Same Height"},
    };

}
