/*
 * Japanese translations of the use case diagram strings, chosen by ResourceBundle.getBundle for
 * Japanese locales with DiagramResource as the parent bundle.
 */
package oracle.bm.ucmodel.res;

import java.util.ListResourceBundle;

public class DiagramResource_ja extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * TechnologyScope.id, LargeIcon.image, SmallIcon.image and OpenViewAs.icon are left out, so
     * lookups of those keys fall through to the English bundle. Placeholder indices match the
     * English ones while their position in the sentence changes; in the Include template, {1}
     * comes before the verb. Mnemonics and FilePrefix.text keep their English values, and the
     * empty-node hint has its own \n line breaks.
     */
    static final Object[][] contents =  {
        { "EditLinkDialog.title", "リンクの編集"}, 
        { "AttachImage.Template.text", "テンプレート" }, 
        { "ShortName.text", "ユースケース" }, 
        { "PluralName.text", "ユースケース図" }, 
        { "ModelWizard.description", "{0}  {1}\n\n{2}" }, 
        { "Include.NameTemplate.text", "{0}は{1}を含みます" }, 
        { "Communicate.NameTemplate.text", "{0}は{1}と通信します" }, 
        { "DetachImage.mnemonic", "h" }, 
        { "DefaultPalette.page", "ユースケース" },
        { "ModelWizard.description.head", "「ユースケース図の作成」ダイアログを開いて、新規ダイアグラムの名前とパッケージを定義します。" }, 
        { "ModelWizard.description.use", "ユースケース図を使用してアクターとユースケース、その両者間の関係を視覚的に作成します。" }, 
        { "ModelWizard.description.enable", "このオプションを有効にするには、アプリケーション・ナビゲータで、プロジェクトまたはプロジェクト内のファイルを選択します。" }, 
        { "InsertLinkDialog.title", "リンクの挿入" }, 
        { "GroupDescription.text", "システム要件の関連を定義するため、クラスとコンポーネントを使用してユースケース図を作成します。"}, 
        { "Extend.NameTemplate.text", "{0}は{1}を拡張します" }, 
        { "OpenViewAs.text", "ユースケース図" }, 
        { "CopyImage.CopyImage.text", "イメージをモデル・パスへコピー" }, 
        { "CopyImage.HintText.text", "選択されたイメージはモデル・パスにありません。このためドキュメントを生成するときやプロジェクトを他のユーザーと共有するときに問題が発生する可能性があります。この問題を解決するために、ツールによってイメージがモデル・パスへ自動的にコピーされます。" }, 
        { "AttachImage.CopyImage.title", "イメージがモデル・パスに存在しない" }, 
        { "Name.text", "ユースケース図" }, 
        { "AttachImage.mnemonic", "A" }, 
        { "AttachImage.text", "イメージの添付" }, 
        { "GroupName.text", "ユースケース・モデリング" }, 
        { "Subject.EmptyNodeHint.text", "パレットを使用するか\n既存図形をドラッグして、\nユースケース、アクター\nまたはサブジェクトを\n新規作成します" }, 
        { "DetachImage.text", "イメージの切離し" }, 
        { "CopyImage.ChangeName.text", "要素に一致するよう名前を変更"}, 
        { "DiagramType.text", "ダイアグラム・タイプ"}, 
        { "OpenViewAs.mnemonic", "U" }, 
        { "FilePrefix.text", "Use Case Diagram" }, 
        { "AttachImage.Filter.text", "イメージ(*.gif、*.jpeg、*.jpg、*.png、*.svg)" }, 
    };
}
