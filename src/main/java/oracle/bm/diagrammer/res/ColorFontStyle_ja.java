/*
 * Provides the Japanese text for the same dialog keys, and ResourceBundle.getBundle chooses it
 * when the requested locale is Japanese. Any key absent here resolves through the parent base
 * bundle, so both tables must spell their keys identically.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class ColorFontStyle_ja extends ListResourceBundle
{
    /**
     * Returns the shared static table directly; ListResourceBundle reads it once to fill its
     * lookup map.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Mnemonic entries keep the same Latin letters as the English table, while text and tooltip
     * values are translated. Rows appear in the same order as the base table, though lookup does
     * not depend on order.
     */
    static final Object[][] contents = {
{"ColorFontStyle.title","色、フォント、線のスタイル"},
{"ColorFontStyle.CheckGroup.New.mnemonic","N"},
{"ColorFontStyle.Right.LineWidth.text","行幅"},
{"ColorFontStyle.Left.ElementType.mnemonic","T"},
{"ColorFontStyle.CheckGroup.Existing.text","既存の要素"},
{"ColorFontStyle.Right.Font.mnemonic","F"},
{"ColorFontStyle.CheckGroup.Selected.mnemonic","S"},
{"ColorFontStyle.Right.FillColor.mnemonic","i"},
{"ColorFontStyle.CheckGroup.Existing.mnemonic","E"},
{"ColorFontStyle.Right.FillColor.text","塗りつぶしの色"},
{"ColorFontStyle.CheckGroup.bordertitle","プロパティの編集"},
{"ColorFontStyle.Right.LineColor.text","線の色"},
{"ColorFontStyle.CheckGroup.Selected.tooltip","選択した要素のみの色、フォント、線のスタイルのプロパティを表示します。"},
{"ColorFontStyle.Right.LineColorAsIs.text","そのまま"},
{"ColorFontStyle.Right.LineWidth.mnemonic","W"},
{"ColorFontStyle.CheckGroup.New.text","新規要素"},
{"ColorFontStyle.Right.LineColor.mnemonic","L"},
{"ColorFontStyle.Right.LineColorBtn.tooltip","線の色を指定"},
{"ColorFontStyle.Right.LineWidthBtn.tooltip","行幅を指定"},
{"ColorFontStyle.Right.FontAsIs.text","そのまま"},
{"ColorFontStyle.Right.FillColorAsIs.text","そのまま"},
{"ColorFontStyle.Right.Font.text","フォント"},
{"ColorFontStyle.Right.LineWidthAsIs.text","そのまま"},
{"ColorFontStyle.CheckGroup.Selected.text","選択済要素"},
{"ColorFontStyle.Right.FillColorBtn.tooltip","塗りつぶしの色を指定"},
{"ColorFontStyle.CheckGroup.New.tooltip","指定したタイプの新規要素の色、フォント、線のスタイルのプロパティを表示します。"},
{"ColorFontStyle.Left.ElementType.text","要素タイプ"},
{"ColorFontStyle.Right.FontBtn.tooltip","フォントを指定"},
{"ColorFontStyle.CheckGroup.Existing.tooltip","指定したタイプの既存の要素の色、フォント、線のスタイルのプロパティを表示します。"},
    };
}
