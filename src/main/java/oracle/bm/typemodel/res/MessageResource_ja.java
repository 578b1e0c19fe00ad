/*
 * Supplies Japanese texts for errors and prompts raised while editing diagrams and business
 * components, as a ListResourceBundle keyed by strings. Entries that share a prefix describe one
 * message, and the .message, .cause, .action and .title suffixes pick the part wanted.
 * Placeholders such as {0} are filled in by whoever formats the text. Under
 * java.text.MessageFormat, doubled single quotes render as one quote. The ResourceBundle base
 * class calls getContents to build its lookup table, so the order of keys here has no effect on
 * lookup.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle
{
  /**
   * Hands the static table to ListResourceBundle, which copies the pairs into its own map on first
   * lookup; a null key or value there raises NullPointerException.
   */
  public Object[][] getContents()
  {
    // No copy is made, so every call returns the same array instance.
    return contents;
  }
  
  /**
   * Each row is a two-element array holding a key and its value, and a key repeated within the
   * table keeps only its later value. The \"{0}\" form in the read-only messages puts double
   * quotes around the argument, while ''{0}'' puts single quotes around it once formatted. For
   * example, ParameterTypeInValid with the argument int shows 'int' in quotes.
   */
  static final Object[][] contents = {
      {"CantDeleteReadOnlyBc4j.message", "読取り専用のBC4Jオブジェクト\"{0}\"を削除できません" }, 
      {"CantDeleteReadOnlyBc4j.cause", "試行した操作を実行すると、読取り専用のBC4Jオブジェクトが削除されます。" },

      {"CantEditReadOnlyBc4j.message", "読取り専用のBC4Jオブジェクト\"{0}\"を更新できません" }, 
      {"CantEditReadOnlyBc4j.cause", "試行した操作を実行すると、読取り専用のBC4Jオブジェクトが更新されます。" },

      {"MoveViewLinkEnd.message", "ビュー・リンク・インスタンスの親は変更できません" }, 
      
      {"InvalidAttributeSignature.text", "属性シグネチャを解析できません。<+ | - | # | ¶> attr <: Type>の形式であることを確認してください。 " }, 
      
      {"TagSepInvalidAttributeSignature.text", "文字タグ・セパレータの ',' が属性シグネチャにありません。\n<+ | - | # | ¶> attr <: Type>の形式であることを確認してください。 " }, 
      
      {"OpenTagInvalidAttributeSignature.text", "オープン・タグ文字の { が属性シグネチャにありません。\n<+ | - | # | ¶> attr <: Type>の形式であることを確認してください。 " }, 
      
      {"TagInvalidAttributeSignature.text", "タグが属性シグネチャにありません。\n<+ | - | # | ¶> attr <: Type>の形式であることを確認してください。 " }, 
      
      {"DropCantFindSourceFile.message", "Javaソース・ファイル{0}が見つかりません。" }, 
      
      {"DropCantFindSourceFile.action", "ファイル名が有効で、ファイルがディスクに存在していることを確認してください。" }, 
      
      {"DropCantFindSourceFile.cause", "Javaソース・ファイルをダイアグラム上にドラッグしようとしましたが、そのファイルがディスク上で見つかりません。" }, 
      
      {"DataTypeAreReadOnly.message", "プリミティブ・データ型の要素にはプロパティはありません。" }, 
      
      {"DropCantParseSourceFile.message", "Javaソース・ファイル{0}を解析できません。" }, 
      
      {"DropCantParseSourceFile.action", "コード・エディタでエラーを修正してからドラッグ操作を再度行ってください。" }, 
      
      {"DropCantParseSourceFile.cause", "Javaソース・ファイルをダイアグラム上にドラッグしようとしましたが、そのファイルに構文エラーがあるため解析できません。" }, 
      
      {"DropFromAnotherConnection.message", "現在EJBモジュールで使用されている以外の接続から表定義をドロップしました。OC4Jはモジュールごとに1つの接続のみをサポートします。続行しますか。" }, 
      

      {"NoViewLink.message", "指定したビュー・オブジェクト間にビュー・リンクが見つかりません" }, 
      
      {"NoViewLink.cause", "ベースとなる適切なビュー・リンクを指定せずに、ビュー・リンク・インスタンスを作成しようとしました" }, 
      
      {"FieldTypeInValid.message", "フィールド型が有効なJava型の名前ではありません" }, 
      
      {"FieldNameInValid.message", "フィールド名が有効なJava識別子ではありません" }, 
      
      {"ParameterTypeInValid.message", "パラメータ型''{0}''が有効なJava型ではありません" }, 
      
      {"ParameterNameInValid.message", "パラメータ名''{0}''が有効なJava識別子ではありません" }, 
      
      {"MethodReturnInValid.message", "メソッドの戻り型が有効なJava型ではありません" }, 
      
      {"MethodNameInValid.message", "メソッド名が有効なJava識別子ではありません" }, 
      
      {"UniqueEJBName.message", "同じ名前を持つ別のEJBがあるため、EJBの名前に''{0}''は指定できません" }, 
      
      {"UniqueWSMethodName.message", "{0}という名前のメソッドはWebサービスにすでに存在しています" }, 
      
      {"DropCantHaveTableFromOtherConnection.action", "このダイアグラムのビジネス・コンポーネント・プロジェクトで、ドラッグするオブジェクト型と同じ接続を実装していることを確認します。それには、次のことを行います。\n1. ナビゲータでプロジェクト・ノードを選択します。\n2. マウスを右クリックして表示されるメニュー・オプションで「プロジェクト・プロパティ...」を選択します。\n3. リストから「ビジネス・コンポーネント」オプションを選択して必要な接続を選択します。" }, 
      
      {"DropCantHaveTableFromOtherConnection.cause", "ビジネス・コンポーネント・プロジェクトは1つの接続のみを実装できます。現在のプロジェクトとは異なるデータベース接続にあるときに、表をダイアグラム上にドラッグしました。" }, 
      
      {"DropCantHaveTableFromOtherConnection.message", "ビジネス・コンポーネント・オブジェクトを表{0}に対して作成できません。" }, 
      
      {"DropCantHaveTypeFromOtherConnection.action", "このダイアグラムのビジネス・コンポーネント・プロジェクトで、ドラッグするオブジェクト型と同じ接続を実装していることを確認します。それには、次のことを行います。\n1. ナビゲータでプロジェクト・ノードを選択します。\n2. マウスを右クリックして表示されるメニュー・オプションで「プロジェクト・プロパティ...」を選択します。\n3. リストから「ビジネス・コンポーネント」オプションを選択して必要な接続を選択します。" }, 
      
      {"DropCantHaveTypeFromOtherConnection.cause", "ビジネス・コンポーネント・プロジェクトは1つの接続のみを実装できます。現在のプロジェクトとは異なるデータベース接続にあるときに、オブジェクト型をダイアグラム上にドラッグしました。" }, 
      
      {"DropCantHaveTypeFromOtherConnection.message", "ドメインをオブジェクト・タイプ{0}に対して作成できません" }, 
      
      {"DropFromAnotherConnection.title", "別の接続からドロップ" }, 
      
      
       {"DoMove.message", "これらのオブジェクトを移動すると、実装を失います。続けますか。" }, 
      
      {"MasterFile", "oracle.bm.message.res.Message" }
  };
}
