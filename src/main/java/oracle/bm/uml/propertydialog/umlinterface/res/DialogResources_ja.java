/*
 * Japanese interface bundle that overrides only hint and title; the help tag resolves from the
 * default parent bundle.
 */
package oracle.bm.uml.propertydialog.umlinterface.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
  public DialogResources_ja()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }  static final Object[][] contents =
  {
    {"GeneralPage.hinttext",
     "インタフェースは、クラスが提供可能な一連のサービスを定義します。" +
     "インタフェースの最小必須指定項目はネームスペースと名前です。"},
    {"GeneralPage.pagetitle", "一般"}
  };
}
