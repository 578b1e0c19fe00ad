/*
 * Japanese texts for the ucmodel messages, limited to the readable wording.
 */
package oracle.bm.ucmodel.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The .code, .type and .button keys are absent, so under ResourceBundle.getBundle those lookups
   * resolve from MessageResource and stay the same across locales. MasterFile is repeated with the
   * same value.
   */
  static final Object[][] contents = {
    { "CannotCreateRelationship.cause", "このテンプレートでサポートされていない関係を作成しようとしました" }, 
    { "ContextNull.message", "コンテキストが見つかりません。ファイルまたは親クラスが見つかりません。" }, 
    { "ReturnObjectUnknown.message", "戻りのオブジェクト・タイプが不明です。" }, 
    { "CannotCreateRelationship.message", "文書{1}で{0}を作成できません。{1}に{2} XML要素が含まれていることを確認してください" }, 
    { "ActionTypeUnknown.message", "アクション・タイプが不明です。" }, 
    { "ClassNotFound.message", "クラス{0}が見つかりませんでした。" }, 
    { "FileNotFound.message", "ファイル{0}が見つかりませんでした。" }, 
    { "MasterFile", "oracle.bm.message.res.Message" }, 
    { "FileReadOnly.message", "ファイル{0}は、読取り専用です。" }, 
    { "ContextNull.action", "親クラスまたはファイルが存在していることを確認してください。" }, 
    { "CannotCreateRelationship.action", "この種類の関係の正しいタグがテンプレートに含まれているか確認してください" }, 
  };
}
