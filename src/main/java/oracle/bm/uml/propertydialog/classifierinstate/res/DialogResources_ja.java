/*
 * Japanese variant of the classifier-in-state resources, with the same mnemonic letters and a
 * translated title and hint. It has no helptag key, so a lookup for that key falls back to the
 * base bundle through ResourceBundle's parent chain.
 */
package oracle.bm.uml.propertydialog.classifierinstate.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
  public DialogResources_ja()
  {
    super();
  }

  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"GeneralPage.OBJECT_REFERENCE.mnemonic", "F"},
    {"GeneralPage.pagetitle", "一般"},
    {"GeneralPage.NAME.mnemonic", "N"},
    {"GeneralPage.hinttext", "状態の分類子はオブジェクト分類子のインスタンス特性を指定します。すべての状態の分類子の情報を指定する必要があります。"},
  };
}
