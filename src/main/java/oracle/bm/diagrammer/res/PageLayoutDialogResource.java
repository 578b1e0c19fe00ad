/*
 * English default labels, title and hint texts for a page layout dialog covering header, footer,
 * alignment, scaling factor and fit-to-page controls.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class PageLayoutDialogResource extends ListResourceBundle {
    public PageLayoutDialogResource() {
    }

    public Object[][] getContents() {
        return contents;
    }

    /**
     * The \n inside the hint values is part of the returned string; whether it shows as a line
     * break depends on the component that displays it.
     */
    static final Object[][] contents =
    {
        { "Footer.text","Footer"},
        { "ScalingFactorHint.text","The scaling factor controls how large the\ndiagram will appear when it is printed."},
        { "Center.text", "Center" },
        { "Header.text", "Header" },
        { "ScalingFactor.text", "Scaling Factor" },
        { "FitToPageHint.text", "Click here to change the diagram's origin\nand scaling so that it fits on a single page." },
        { "PageLayout.title", "Page Layout" },
        { "Left.text", "Left" },
        { "Right.text", "Right" },
        { "FitButton.text", "Fit to Single Page" },
    };

}
