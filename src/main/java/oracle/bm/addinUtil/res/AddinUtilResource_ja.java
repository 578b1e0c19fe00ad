/*
 * Japanese counterpart of AddinUtilResource, which ResourceBundle picks for a Japanese locale. It
 * carries the same six keys, so no lookup falls back to the English text.
 */
package oracle.bm.addinUtil.res;

import java.util.ListResourceBundle;

public class AddinUtilResource_ja extends ListResourceBundle 
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = 
  {
    { "ConfigName.text", "UMLモデラー" },
    { "ThumbnailName.text", "サムネイル" },
    { "ThumbnailADAName.text", "{0} - サムネイル" },
    { "ModelElementDesciption.text",
        "「{0}の作成」ダイアログを開いて、新規{1}の名前とパッケージを定義します。\n\n"+
        "このオプションを有効にするには、アプリケーション・ナビゲータでプロジェクトまたはプロジェクト内のファイルを選択する必要があります。"},
  
    { "GroupName.text", "UMLモデラー" },
    { "GroupDescription.text", 
        "Unified Modeling Languageに基づくソフトウェアのビジュアル・モデルを定義します。" }
  };
}
