/*
 * Holds Japanese translations of the MessageResource message and upgrade-progress keys, which
 * ResourceBundle.getBundle chooses for a Japanese locale. This bundle has no .code or .type keys,
 * so those lookups fall through to the parent English bundle, and the codes and severity letters
 * stay the same in every locale.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle
{
  public Object [][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys must match the English bundle exactly; a misspelt key here would not replace the English
   * text and would only add an entry nothing reads.
   */
  static final Object[][] contents =
  {
    {"NotResolvable.message", "ダイアグラムにドラッグしようとした要素は、ダイアグラムのプロジェクトから見えません。"},
    {"NotComplete.message", "ダイアグラムにドラッグしようとした要素にエラーがあります。"},
    {"ArtifactNodeParse.message", "{0}: {1}"},
    {"NotResolvable.action", "すべてのプロジェクトの依存性を正しく指定するには、プロジェクト設定を再構成してください。"},
    {"NotComplete.action", "要素のエラーを調べてから、操作をもう一度行ってください。"},
    {"ArtifactNodeParse.action", "XMLを手動で編集してエラーを修正します"},  
    {"NotResolvable.cause", "ダイアグラムが要素を適切に解決できません。"},
    {"NotComplete.cause", "ダイアグラムが要素を適切に解決できません。"},  
    {"ArtifactNodeParse.cause", "XMLにはエラーが含まれており、マージ競合により発生したか、ファイルの手動編集により発生した可能性があります。"}, 
    {"Upgrade.Progress.title", "モデルのアップグレード"},
    {"Upgrade.Progress.hint", "モデルのアップグレードを実行中"},        
    {"Upgrade.Progress.complete", "モデルのアップグレードが完了しました"},
    {"Upgrade.Progress.failed", "モデルのアップグレードが失敗しました"},
    {"Upgrade.Progress.Step.find", "モデル・ファイルを検索中"},    
    {"Upgrade.Progress.Step.upgrade", "モデル・ファイルをアップグレード中"},
    {"Upgrade.Progress.Step.processClassifiers", "分類子を処理中"},
    {"Upgrade.Progress.Step.processAssociations", "アソシエーションを処理中"},
    {"MasterFile", "oracle.bm.message.res.Message"}
 };
}
