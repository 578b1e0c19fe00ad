/*
 * Japanese package bundle; it repeats the N and P mnemonics and translates title and hint, while
 * the help tag comes from the default parent bundle.
 */
package oracle.bm.uml.propertydialog.umlpackage.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
  public DialogResources_ja()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }
  static final Object[][] contents =
  {
    // Package General Page 
    { "GeneralPage.NAME.mnemonic", "N" },
    { "GeneralPage.pagetitle", "一般"},
    { "GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P" },
    { "GeneralPage.hinttext",
      "パッケージとは、要素をグループ化するための一般的な方法です。" +
      "パッケージに対しての最小必須指定項目は名前です。"}
  };
}
