/*
 * Supplies the English strings for the explorers: ordering labels, diagram and element structure
 * captions, and hide or unhide actions. It also maps the type keys oxd_otd, oxd_oam and BPK, which
 * the package explorer takes from file extensions, to readable type names.
 */
package oracle.bm.commonIde.explorer.res;

import java.util.ListResourceBundle;

public class ExplorerResources extends ListResourceBundle

{
    /**
     * Values with {0}, {1} and {2} are patterns whose numbered placeholders callers fill;
     * ExplorerDiagramElement.label needs three arguments.
     */
    static final Object contents[][] = {

        { "NameOrdering.text",                    "Order by Name"},
        { "TypeOrdering.text",                    "Order by Type"},
        { "VisibilityOrdering.text",              "Order by Visibility"},

        { "ExplorerDiagramElement.label",         "{0} : {1}{2}"},
        { "HiddenText.text",                      "(Hidden)"},

        { "DiagramFileNotFound.text",             "No file found for this diagram node"},
        { "DiagramExplorerADAName.text",          "{0} - Diagram Structure"},
        { "DiagramExplorerTooltip.text",          "Diagram Structure"},
        { "DiagramCenter.text",                   "Find Element on Diagram"},
        { "oxd_otd",                              "Class Diagram"},
        { "oxd_oam",                              "Activity Diagram"},
        { "BPK",                                  "BC4J Package"},
        { "UnHideShapes.text",                    "Unhide Shapes"},
        { "HideShape.text",                       "Hide Shape"},
        { "HideShapes.text",                      "Hide Shapes"},
        { "ArtifactExplorerADAName.text",         "{0} - Model Element Structure"},
        { "ArtifactExplorerTooltip.text",         "Element Structure"},

    };



    public ExplorerResources()
    {
    }

    /**
     * ListResourceBundle serves getString from this array, and a key missing from it raises
     * MissingResourceException, which the package explorer's build catches.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
