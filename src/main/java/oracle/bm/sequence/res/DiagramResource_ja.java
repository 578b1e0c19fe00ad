/*
 * Japanese translations of the sequence diagram strings, chosen by ResourceBundle for a Japanese
 * locale with DiagramResource as the parent bundle.
 */
package oracle.bm.sequence.res;

import java.util.ListResourceBundle;

public class DiagramResource_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    // As in the base bundle, the static array is returned directly.
    return contents;
  }
  
  /**
   * Keys match those of the base bundle. Keys absent here, such as DebugTrace.icon, the image
   * paths and TechnologyScope.id, resolve from DiagramResource through the parent chain.
   * FilePrefix.text and TraceDiagramTemplate.text keep the base values unchanged. Placeholders and
   * doubled quotes carry the same MessageFormat meaning as in the English rows.
   */
  static final Object[][] contents = { { "Message.ErrorAfter.text", "警告: 停止後の実行発生''{0}''  " }, { "EditSourceAttachClassifier.text", "分類子のソースに移動" }, { "ShortName.text", "シーケンス" }, { "PrefLayoutLifelines.displayname", "ライフラインのレイアウト" }, { "DefaultCreate.text", "作成" }, { "TraceSequence.text", "トレース順序" }, { "PluralName.text", "シーケンス図" }, { "ModelWizard.description", "{0}  {1}\n\n{2}" }, { "TraceSequence.mnemonic", "T" }, { "PropertiesAttachClassifier.text", "分類子のプロパティ" }, { "DebugSequence.text", "デバッガからの切断" }, { "DebugTrace.text", "ダイアグラムを使用して{0}をデバッグ" }, { "DefaultPalette.page", "順序" }, { "ModelWizard.description.head", "「シーケンス図の作成」ダイアログを開いて、新規ダイアグラムの名前とパッケージを定義します。" }, { "ModelWizard.description.use", "シーケンス図を使用して、ライフライン、起動、そしてこれらの間の関係を視覚的に作成します。" }, { "DebugSequence.mnemonic", "D" }, { "ModelWizard.description.enable", "このオプションを有効にするには、アプリケーション・ナビゲータで、プロジェクトまたはプロジェクト内のファイルを選択します。" }, { "AttachClassifier.text", "分類子の添付" }, { "GroupDescription.text", "システム全体のトレースを定義するライフラインとメッセージを使用して、シーケンス図を作成します " }, { "OpenViewAs.text", "UMLシーケンス図" }, { "Message.ErrorBefore.text", "エラー: コンストラクタより前の実行発生''{0}''  " }, { "PropertiesAttachClassifier.mnemonic", "A " }, { "AttachClassifier.mnemonic", "A " }, { "Name.text", "シーケンス図" }, { "TraceDiagramTemplate.text", "Trace{0}{1}" }, { "PrefSequenceGroup", "順序" }, { "GroupName.text", "順序モデリング" }, { "RecordingSequence.text", "記録順序" }, { "EditSourceAttachClassifier.mnemonic", "S " }, { "Message.NameTemplate.text", "{0}は{1}を呼び出します" }, { "Sequence.mnemonic", "S" }, { "DebugTrace.contextIndependentName.text", "ダイアグラムを使用したデバッグ" }, { "OpenViewAs.mnemonic", "U" }, { "Sequence.text", "順序" }, { "FilePrefix.text", "Sequence Diagram" } };
}
