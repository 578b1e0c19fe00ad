/*
 * Supplies the English text for a "Color, Font, Line Style" dialog as a list resource bundle keyed
 * by dotted strings. ResourceBundle lookups read the key/value pairs from getContents. The
 * locale-suffixed subclass in the same package overrides these values for Japanese and falls back
 * here for any key it lacks.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class ColorFontStyle extends ListResourceBundle
{
    /**
     * Hands back the static table itself rather than a copy; ListResourceBundle reads it once, on
     * the first lookup, to build its key map.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is {key, value}, and both must be non-null Strings for the library to accept them.
     * Keys follow ColorFontStyle.<area>.<item>.<kind>, where kind is text, mnemonic (a single
     * letter), tooltip or bordertitle.
     */
    static final Object[][] contents = {
{"ColorFontStyle.title","Color, Font, Line Style"},
{"ColorFontStyle.CheckGroup.New.mnemonic","N"},
{"ColorFontStyle.Right.LineWidth.text","Line Width"},
{"ColorFontStyle.Left.ElementType.mnemonic","T"},
{"ColorFontStyle.CheckGroup.Existing.text","Existing Elements"},
{"ColorFontStyle.Right.Font.mnemonic","F"},
{"ColorFontStyle.CheckGroup.Selected.mnemonic","S"},
{"ColorFontStyle.Right.FillColor.mnemonic","i"},
{"ColorFontStyle.CheckGroup.Existing.mnemonic","E"},
{"ColorFontStyle.Right.FillColor.text","Fill Color"},
{"ColorFontStyle.CheckGroup.bordertitle","Edit properties for"},
{"ColorFontStyle.Right.LineColor.text","Line Color"},
{"ColorFontStyle.CheckGroup.Selected.tooltip","Shows color, font and line style properties for selected elements only"},
{"ColorFontStyle.Right.LineColorAsIs.text","As Is"},
{"ColorFontStyle.Right.LineWidth.mnemonic","W"},
{"ColorFontStyle.CheckGroup.New.text","New Elements"},
{"ColorFontStyle.Right.LineColor.mnemonic","L"},
{"ColorFontStyle.Right.LineColorBtn.tooltip","Sets the line color"},
{"ColorFontStyle.Right.LineWidthBtn.tooltip","Sets the line width"},
{"ColorFontStyle.Right.FontAsIs.text","As Is"},
{"ColorFontStyle.Right.FillColorAsIs.text","As Is"},
{"ColorFontStyle.Right.Font.text","Font"},
{"ColorFontStyle.Right.LineWidthAsIs.text","As Is"},
{"ColorFontStyle.CheckGroup.Selected.text","Selected Elements"},
{"ColorFontStyle.Right.FillColorBtn.tooltip","Sets the fill color"},
{"ColorFontStyle.CheckGroup.New.tooltip","Shows color, font and line style properties for new elements of a specified type"},
{"ColorFontStyle.Left.ElementType.text","Element Type"},
{"ColorFontStyle.Right.FontBtn.tooltip","Sets the font"},
{"ColorFontStyle.CheckGroup.Existing.tooltip","Shows color, font and line style properties for existing elements of a specified type"},
    };
}
