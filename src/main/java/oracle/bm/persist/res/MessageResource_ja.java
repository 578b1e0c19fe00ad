/*
 * Japanese texts for MessageResource, which ResourceBundle picks for Japanese locales; it has no
 * type or code keys, so those are found in the base bundle through the parent chain.
 */
package oracle.bm.persist.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle {
    @Override
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
      {"Load.message", "ファイル''{0}''のロードの際に、エラーが発生しました。"},
      {"SaveReadOnly.action", "このアプリケーションで書込み可能となるようにファイルを変更してください"},
      {"Version.message", "不正なファイル表示形式で表示させようとしたため、''{0}''のロードの際にエラーが発生しました。"},
      {"SaveReadOnly.message", "ファイル''{0}''は読取り専用であるため、保存の際にエラーが発生しました。"},
      {"MasterFile", "oracle.bm.message.res.Message"},
      {"Save.message", "ファイル''{0}''の保存の際に、エラーが発生しました。"},
    };
}
