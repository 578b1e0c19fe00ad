/*
 * Japanese versions of the page layout dialog strings, keyed the same as the default bundle so
 * getBundle can swap them by locale.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

/**
* ページ・レイアウト
*/
public class PageLayoutDialogResource_ja extends ListResourceBundle {
    public PageLayoutDialogResource_ja() {
    }

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Only the scaling-factor hint keeps an embedded \n here; the fit-to-page hint is a single
     * line.
     */
    static final Object[][] contents =
    {
        { "Footer.text","フッター"},
        { "ScalingFactorHint.text","スケーリング・ファクタは、ダイアグラムを印刷する際の\n大きさを制御します。"},
        { "Center.text", "中央" },
        { "Header.text", "ヘッダー" },
        { "ScalingFactor.text", "スケーリング・ファクタ" },
        { "FitToPageHint.text", "ダイアグラムの起点とスケールを変更して1ページに収めるには、ここをクリックします。" },
        { "PageLayout.title", "ページ・レイアウト" },
        { "Left.text", "左" },
        { "Right.text", "右" },
        { "FitButton.text", "1ページに収める" },
    };

}
