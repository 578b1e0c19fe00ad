/*
 * Japanese constraint-dialog resources. Every mnemonic letter matches the base bundle. Because
 * helptag is absent here, it resolves from the base bundle through ResourceBundle's parent chain.
 */
package oracle.bm.uml.propertydialog.constraint.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle //NO_UCD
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
    {"GeneralPage.NAME.mnemonic", "N"},
    {"GeneralPage.pagetitle", "一般"},
    {"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},
    {"GeneralPage.hinttext", "制約はモデル要素間に対する制限を指定します。制約に対しての最小必須指定項目は名前です。"},
    {"GeneralPage.BODY.mnemonic", "B"},
    {"GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic", "W"}
  };
}
