/*
 * Supplies Japanese message, cause and action text for the four offline database errors of
 * MessageResource. It omits the .code and .type keys, so a Japanese lookup of those falls through
 * to MessageResource and yields the same code and type in every locale.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * MasterFile repeats the English bundle's value, so it is found here without the fallback, and
   * each {0} or {1} slot matches the one in the English message it replaces.
   */
  static final Object[][] contents = 
  {
    {"MasterFile", "oracle.bm.message.res.Message"},

    {"OfflineDatabaseInvalidDatatype.message", "列の説明\"{0}\"を解決できませんでした"},
    {"OfflineDatabaseInvalidDatatype.cause", "説明内のデータ型が見つかりませんでした"},
    {"OfflineDatabaseInvalidDatatype.action", "データ型のスペルと構文を確認します。複合データ型を入力している場合は、スキーマ名が\"SCHEMA_NAME.TYPE_NAME\"の形式であることを確認してください。"},

    {"CantDeleteOfflineObject.message", "オフライン・データベース・オブジェクト\"{0}\"を削除できません"},
    {"CantDeleteOfflineObject.cause", "オブジェクトの削除を防ぐ、オブジェクトへの参照が存在します。"},
    {"CantDeleteOfflineObject.action", "参照を削除して、再試行してください。"},

    {"OfflineDatabaseInvalidName.message", "{0}はタイプ{1}のオブジェクトに対する有効な名前ではありません"},
    {"OfflineDatabaseInvalidName.cause", "オフライン・データベース・オブジェクトの名前に無効な文字が含まれているか、この名前が予約語になっています。"},
    {"OfflineDatabaseInvalidName.action", "名前を二重引用符で囲むか、無効な文字を削除してください。"},

    {"OfflineDatabaseInvalidSequenceProperty.message", "\"{0}\"は順序プロパティ{1}に対して無効な値です"},
    {"OfflineDatabaseInvalidSequenceProperty.cause", "オフライン順序のプロパティには無効な文字が含まれています。"},
    {"OfflineDatabaseInvalidSequenceProperty.action", "順序プロパティは数字です。数値のみの値を入力してください。"},
  };
}
