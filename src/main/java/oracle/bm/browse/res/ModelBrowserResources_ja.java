/*
 * Japanese-locale counterpart of ModelBrowserResources that ResourceBundle picks for the ja
 * suffix; it holds the same keys minus the two help tags, which lookups then take from the base
 * bundle as parent.
 */
package oracle.bm.browse.res;

import java.util.ListResourceBundle;

public class ModelBrowserResources_ja extends ListResourceBundle {

  public Object[][] getContents() { return contents; }

  /**
   * CreationFailed.default puts {1} before {0}, so callers still pass the same argument order as
   * for the base bundle.
   */
  static final Object[][] contents = {
    { "ElementPicker.typefield.mnemonic", "T" },
    { "ElementPicker.newbutton.text", "新規作成" },
    { "IncludeDialog.dialogtitle", "ダイアグラムに追加" },
    { "CreationFailed.dialogtitle", "作成に失敗しました" },
    { "ElementPicker.namefield.mnemonic", "N" },
    { "IncludeDialog.hinttext", "ダイアグラムに追加する要素を選択します。下のツリー内の要素は、プロジ" +
      "ェクト・コンテンツとして使用でき、ダイアグラム上の包含に適した要素です。" },
    { "ElementPicker.typefield.text", "タイプ:" },
    { "CreationFailed.default", "名前が{1}の{0}を作成できませんでした。 " },
    { "SelectDialog.hinttext", "必要な要素を選択して「OK」をクリックします。下のツリー内の要素は、プ" +
      "ロジェクト・コンテンツとして使用可能です。" },
    { "SelectDialog.dialogtitle", "要素の選択" },
    { "ElementPicker.namefield.text", "名前:" },
    { "ElementPicker.newbutton.mnemonic", "W" },
  };
}
