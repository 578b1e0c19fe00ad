/*
 * Gives the Japanese page titles, template mnemonic and hint texts for the same keys, and holds no
 * help tags. When it is loaded through ResourceBundle.getBundle for a Japanese locale, keys absent
 * here resolve from the base DialogResources bundle.
 */
package oracle.bm.uml.propertydialog.usecase.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
  //---------------------------------------------------------------------------
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {

    // LABELS

    {"GeneralPage.pagetitle", "一般"},

    {"GeneralPage.TEMPLATE.mnemonic", "T"},
    {"CommunicatePage.pagetitle", "通信"},
    {"IncludePage.pagetitle", "包含"},
    {"ExtendPage.pagetitle", "拡張"},
    {"ScopePage.pagetitle", "スコープ"},

    // HINT TEXT

    {"GeneralPage.hinttext", "ユースケースは、シナリオ内のステップの順序を定義します。ユースケースの最小必須指定項目はネームスペースと名前です。"},
    {"CommunicatePage.hinttext", "ユースケースは、通信関係を使用して1つ以上のアクターと通信できます。"}, 
    {"IncludePage.hinttext", "ユースケースは、インクルード関係を使用して別のユースケースを包含できます。"}, 
    {"ExtendPage.hinttext", "ユースケースは、拡張関係を使用して別のユースケースに拡張できます。"}, 
    {"ScopePage.hinttext", "ユースケースは、サブジェクトによるスコープが可能です。"}, 
        
  };
}
