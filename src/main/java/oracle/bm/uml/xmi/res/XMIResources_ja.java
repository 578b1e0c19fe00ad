/*
 * Supplies the Japanese texts for the same keys as XMIResources, chosen by the bundle lookup when
 * the requested locale is Japanese. Its table is read the same way as the default one. Keys it
 * does not list, such as the two help ids, are answered from XMIResources as its parent, so only
 * translated or locale-specific entries need to appear here.
 */
package oracle.bm.uml.xmi.res;

import java.util.ListResourceBundle;

/**
 * The _ja suffix is how getBundle pairs this class with the Japanese locale and links XMIResources
 * as its parent.
 */
public class XMIResources_ja extends ListResourceBundle
{
  /**
   * Public and argument-free so ResourceBundle.getBundle can instantiate it by reflection.
   */
  public XMIResources_ja()
  {
  }

  /**
   * Hands back the static table directly; the base class builds its lookup from it on first use
   * and does not merge it with XMIResources, which is consulted only as a fallback parent.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows pair a key with its translated value, and keys must match the base table exactly or the
   * lookup silently falls back to English. Placeholder numbers must stay the same as in the
   * English patterns even where word order changes: the parse position pattern filled with 3, 7
   * and "x" reads "<行3、列7> x". Mnemonics keep the Latin letters of the English table, and the
   * version numbers and XMI labels are left untranslated.
   */
  static final Object[][] contents =
  {
    { "Location.mnemonic", "L" }
  , { "URLIsDirectory.title", "位置はディレクトリ" }
  , { "ProjectNotEmpty.title", "プロジェクトは空でない" }
  , { "XMIImportTopDiagram.text", "XMIインポート" }
  , { "XMIImportDialog.DiagramPerPackage.mnemonic", "D" }
  , { "XMIExportDialog.XMIVersion.item.0", "1.1" }
  , { "XMIExportDialog.UMLVersion.item.2", "1.5" }
  , { "XMIExportDialog.UMLVersion.item.1", "1.4" }
  , { "XMIExportDialog.UMLVersion.item.0", "1.3" }
  , { "XMIExportDialog.WithWhitespace.text", "空白使用" }
  , { "XMILogMessage.error", "エラー({0}、{1}): {2}" }
  , { "ConfirmOverwriteDirty.message", "選択した位置{0}はIDEで開かれており、変更は保存されていません。上書きしますか。" }
  , { "XMIExportDialog.Version.item.3", "UML 1.5 XMI 1.1" }
  , { "XMIExportDialog.Version.item.2", "UML 1.4 XMI 1.1" }
  , { "XMIExportDialog.Version.item.1", "UML 1.3 XMI 1.1" }
  , { "XMIExportDialog.Version.item.0", "カスタム" }
  , { "XMIImportProgress.failed", "{0}はインポートに失敗しました\n" }
  , { "Location.text", "位置:" }
  , { "XMIImportWizard.tooltip", "XMIから選択したプロジェクトへUMLモデルを適用" }
  , { "Browse.text", "参照..." }
  , { "XMIImportDialog.LogUnsupported.text", "サポートされていないUMLをログ" }
  , { "XMIExportProgress.succeeded", "{0}は正常にエクスポートされました\n" }
  , { "XMIImportProgress.title", "XMIをインポート中" }
  , { "XMIExportDialog.XMIVersion.text", "XMI:" }
  , { "XMIExportProgress.failed", "{0}はエクスポートに失敗しました\n" }
  , { "XMIImportProgress.creatingdiagram", "ダイアグラムを作成中..." }
  , { "ReadOnlyURLDialog.message", "選択した位置{0}は読取り専用です。新しい位置を選択するか、選択した位置を書込み可能にしてください。" }
  , { "Browse.xmifiles", "XMIファイル" }
  , { "XMILogMessage.warning", "警告({0}、{1}): {2}" }
  , { "XMIImportDialog.SingleDiagram.text", "単一ダイアグラム" }
  , { "CannotCreatePathDialog.message", "選択した位置へ{0}のパスを作成できません。別の位置を選択するかパス作成を有効にしてください。" }
  , { "XMIExportDialog.Version.mnemonic", "V" }
  , { "XMIImportProgress.creatingdiagrams", "ダイアグラムを作成中..." }
  , { "XMIExportProgress.title", "XMIをエクスポート中" }
  , { "XMIImportProgress.parsing", "解析中..." }
  , { "XMIImportProgress.parseposition", "<行{0}、列{1}> {2}" }
  , { "XMIImportDialog.SingleDiagram.mnemonic", "S" }
  , { "XMIExportProgress.initialising", "初期化中..." }
  , { "XMIExportDialog.XMIVersion.mnemonic", "X" }
  , { "XMIExportWizard.tooltip", "選択したプロジェクトからのUMLモデルをXMIに適用" }
  , { "XMIImportProgress.succeeded", "{0}は正常にインポートされました\n" }
  , { "NoSuchURLDialog.title", "選択した位置なし" }
  , { "XMIImportDialog.ModelOnly.mnemonic", "M" }
  , { "ReadOnlyURLDialog.title", "読取り専用位置" }
  , { "XMILogPage.title", "XMIインポート" }
  , { "URLIsDirectory.message", "選択した位置{0}はディレクトリです。ファイル位置を選択してください。" }
  , { "XMIImportDialog.LogUnsupported.mnemonic", "U" }
  , { "XMIExportDialog.title", "UMLをXMIとしてエクスポート" }
  , { "XMIExportWizard.name", "UMLをXMI" }
  , { "Browse.mnemonic", "B" }
  , { "XMIExportDialog.Version.text", "バージョン:" }
  , { "ProjectNotEmpty.message", "選択したプロジェクトは空ではありません。モデルは空プロジェクトにのみインポートできます。空プロジェクトを選択してください。" }
  , { "ConfirmOverwrite.message", "選択した位置{0}はすでに存在しています。上書きしますか。" }
  , { "XMIImportDialog.DiagramPerPackage.text", "ダイアグラム/パッケージ" }
  , { "XMIImportDialog.DiagramFormat.text", "ダイアグラム作成:" }
  , { "XMIExportDialog.UMLVersion.mnemonic", "U" }
  , { "NoSuchURLDialog.message", "選択した位置{0}は存在しません。実在する位置を選択してください。" }
  , { "ConfirmOverwrite.title", "位置の上書きの確認" }
  , { "XMILogPage.projectNode", "プロジェクト: {0}" }
  , { "XMIExportDialog.WithWhitespace.mnemonic", "W" }
  , { "XMIImport.noelementsfound", "インポートされた要素は認識されませんでした" }
  , { "XMIImportDiagram.text", "クラス図" }
  , { "CannotCreatePathDialog.title", "パスを作成不可能" }
  , { "XMIImportWizard.name", "XMIからUML" }
  , { "XMIImportProgress.validating", "検証中..." }
  , { "XMIImportDialog.ModelOnly.text", "モデルのみ" }
  , { "XMILogMessage.errornolocation", "エラー: {0}" }
  , { "XMILogMessage.warningnolocation", "警告: {0}" }
  , { "XMIImportProgress.initialising", "初期化中..." }
  , { "XMIExportDialog.UMLVersion.text", "UML:" }
  , { "XMIExportProgress.exporting", "エクスポート中..." }
  , { "XMIImportDialog.title", "UMLをXMIからインポート" }
  , { "UML1XXMInterchange.abstractclass", "抽象クラス{0}のインスタンスを作成できません" }
  , { "XMILogPage.tooltip", "{0}をインポート中" }
  };
}
