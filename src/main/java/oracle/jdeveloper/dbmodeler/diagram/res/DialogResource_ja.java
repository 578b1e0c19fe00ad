/*
 * Gives Japanese values for the same eleven foreign key dialog keys as DialogResource, and
 * ResourceBundle chooses it for a Japanese locale.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.util.ListResourceBundle;

public class DialogResource_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The mnemonic letters match the English bundle, so shortcuts stay the same in either locale,
   * and both column headers keep the single {0} slot of the English text.
   */
  static final Object[][] contents = 
  {
    {"ForeignKeyCreatePanel.AssocLabel.text",         "外部キー・アソシエーション:"},
    {"ForeignKeyCreatePanel.NotNullLabel.mnemonic",   "N"},
    {"ForeignKeyCreatePanel.NameLabel.text",          "外部キー名:"},
    {"ForeignKeyMessage.Title.text",                  "参照表の主キー"},
    {"ForeignKeyCreatePanel.ColumnHeaderJoin.text",   "{0}の主キー列"},
    {"ForeignKeyCreatePanel.NameLabel.mnemonic",      "F"},
    {"ForeignKeyCreatePanel.ColumnHeaderThis.text",   "{0}の列"},
    {"ForeignKeyCreatePanel.NotNullLabel.text",       "新規列をNULL以外に設定します"},
    {"ForeignKeyMessage.Message.text",                "外部キーを選択した参照表には主キーがありません。かわりにデフォルトの主キーが作成されます。または、ダイアログを取消して主キーを作成することができます。"},
    {"ForeignKeyCreatePanel.AssocLabel.mnemonic",     "A"},
    {"ForeignKeyCreatePanel.Title.text",              "外部キーの作成"},
  };
}
