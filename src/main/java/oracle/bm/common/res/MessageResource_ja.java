/*
 * Supplies Japanese texts for diagram editor messages as a ListResourceBundle, which
 * ResourceBundle.getBundle picks for a Japanese locale and reads through getContents. Most keys
 * pair a prefix with .message, .cause or .action, so one error can be shown as what happened, why
 * it happened and what the user should do next.
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

/**
 * A lookup for a key not listed here goes on to the parent bundle that ResourceBundle.getBundle
 * chains in, such as the bundle for the base name.
 */
public class MessageResource_ja extends ListResourceBundle
    {
        /**
         * ListResourceBundle calls this when it first needs a key and builds its lookup map from
         * the rows, so every row must be a two-element pair with a non-null key and value, or
         * loading throws NullPointerException.
         */
        public Object[][] getContents()
        {
            // Returns the shared static array itself, not a copy.
            return contents;
        }

        /**
         * Each row is {key, text}. Texts with {0} and {1} take arguments when shown, for example
         * LockElement.message with an element kind and a name, giving the kind and name followed
         * by the locked-by-another-user sentence. A \n inside a text breaks the line in the
         * dialog. Row order does not matter for lookup, and the row with an empty key is stored
         * like any other entry.
         */
        static final Object[][] contents = {
            // Begin Japanese language strings

            {"NoActivty.message", "保存処理のための開かれているアクティビティがないため、保存処理が実行できません。"},
            {"NoActivty.cause", "保存処理のための開かれているアクティビティがありません。別の処理で閉じられた可能性があります。"},
            {"LockElement.message", "{0} {1}は別のユーザーがロックしています。"},
            {"DiagramFile.cause", "ダイアグラムが見つからなかったか、またはリポジトリからロードできませんでした。"},
            {"DiagramFile.action", "モデラーを再度開いてから、ダイアグラムを再度開いてみてください。"},
            {"Container.cause", "別のユーザーによってダイアグラムが削除された可能性があります。"},
            {"CantGetExclusive.action", "エラー・スタックを確認してブロックを決定します。このダイアグラムを別の名前で保存して変更内容を保存することもできます。"},
            {"InvalidName.message", "指定されたダイアグラムの名前に無効な文字が含まれています。別の名前を指定してください。"},
            {"DoubleOpen.cause", "ダイアグラムは同時に複数のエディタで開くことはできません。"},
            {"ConElement.message", "{0} {1}は別のユーザーによって変更されています。再問合せしますか。"},
            {"ShapeDelFailed.action", "依存性を削除して再試行してください。"},
            {"CantGetExclusive.message", "このダイアログは変更されていますが、ダイアグラム・ファイルの排他ロックを取得できません。"},
            {"Container.message", "このダイアグラムのコンテナが見つかりません。"},
            {"NoPackage.action", "パッケージを作成してから、ダイアグラムを再作成してください。"},
            {"DoubleOpen.message", "同じダイアグラムを2度開くことはできません。"},
            {"DiagramFile.message", "リポジトリからダイアグラムをロードできませんでした。"},
            {"NoPackage.cause", "モデル図はパッケージのコンテキストに作成する必要がありますが、ワークエリアにパッケージがありません。すべてのパッケージが削除されている可能性があります。"},
            {"NoSource.message", "ソース・ファイル: {0}が見つかりません。\n\n要素{1}は非同期化されます。"},
            {"Inter2ClassConfirm.message", "インタフェースからクラスへの変換は、モデルに対して取消不可の変更を行います。続けますか。"},
            {"CantGetExclusive.cause", "ダイアグラムは共有ワークエリアのユーザーによってロックされているか、別のユーザーがダイアグラムの要素の排他チェックアウトをしています。これにより、この実際のダイアグラムを保存できなくなっています。"},
            {"DiaContent.cause", "ダイアグラムの内容情報がリポジトリに保存できませんでした。"},
            {"NoPackage.message", "ワークエリアにパッケージが見つからないため、ダイアグラムを作成できません。"},
            {"DiaContent.message", "ダイアグラムの内容が保存できませんでした。"},
            {"DiaContent.action", "ダイアグラムの名前を変更して、再度保存してください。"},
            {"NoFile.message", "ダイアグラムのコンテンツ・ファイルにアクセスできません。"},
            {"NoActivty.action", "やり直しツールバーボタンで最後の変更を取り消してから、再試行してください。"},
            {"ShapeDelFailed.message", "要素{0}を削除できませんでした。"},
            {"Class2InterConfirm.message", "クラスからインタフェースへの変換は、モデルに対して取消不可の変更を行います。続けますか。"},
            {"InputStream.cause", "ダイアグラムを開くために入力ストリームを読み込んでいる際に、エラーが発生しました。"},
            {"PkCheckedIn.message", "チェックインしているパッケージにダイアログを保存できません。\n\n別のパッケージを選択するか、パッケージをチェックアウトしてからダイアログを保存してください。"},
            {"InputStream.message", "ダイアグラムを開けませんでした。"},
            {"NoFile.cause", "ダイアグラム・ファイルが見つからないか、作成されていません。"},
            {"DuplicateName.message", "指定されたダイアグラムの名前はすでに存在しています。別の名前を指定してください。"},
            {"DelElement.message", "{0} {1}は別のユーザーによって削除されています。再問合せしますか。"},
            {"DiagramCheckedIn.message", "コンポーネント・パーツをチェックインした時点で、ダイアグラム{0}が変更されている最中でした。このダイアグラムをチェックアウトしますか。"},
            {"Container.action", "リポジトリでナビゲータを整理統合し、ナビゲータの表示を更新します。"},
            {"InputStream.action", "モデラーを再度開いてから、ダイアグラムを再度開いてみてください。"},
            {"ShapeDelFailed.cause", "要素に依存項目が含まれている可能性があります。"},
            {"NoFile.action", "ダイアグラムの名前を変更して、再度保存してください。"},
            {"EmptyName.message", "ダイアグラムには名前を指定する必要があります。"},
            {"DiagramLock.message", "ダイアグラムは別のユーザーによってロックされています。コピーを開きますか。"},
            {"", "============================================================= 登録済図形のメッセージ"},
            {"DoubleOpen.action", "別のプロジェクトでダイアグラムを表示する場合、まずダイアグラムを閉じてからフォーカスで他のプロジェクトと一緒に開き直してください。"},

            // End of japanese language strings
        };
}
