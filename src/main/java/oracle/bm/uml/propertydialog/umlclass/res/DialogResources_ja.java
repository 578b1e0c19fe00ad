/*
 * Japanese class-dialog bundle; it has no help tag entry, so a lookup of that key falls back to
 * the default parent bundle.
 */
package oracle.bm.uml.propertydialog.umlclass.res;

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
    { "GeneralPage.generalizationlabel", "特化" },
    { "GeneralPage.pagetitle", "一般" },
    { "GeneralPage.hinttext",
      "クラスは、格納するデータ(実際のものや抽象的なもの)を定義します。" +
      "クラスの最小必須指定項目はネームスペースと名前です。" },
  };
}
