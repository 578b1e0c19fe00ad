/*
 * Japanese texts for the unresolved-element errors. It omits every type and code key, so a lookup
 * of, say, UnresolvedElement.code for a Japanese locale through ResourceBundle.getBundle falls
 * back to the base MessageResource and yields data.UnresolvedElement.
 */
package oracle.bm.data.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle {

  /**
   * The action entry for UnresolvedElement is an empty string here, as in the base bundle.
   */
  static final Object[][] contents = {
    { "UnresolvedElement.action", "" },
    { "UnresolvedPackageMatching.cause", "ファイル内のpackage文がファイル位置と一致していません。" },
    { "UnresolvedElement.message", "{0} {1}を解決できませんでした" },
    { "UnresolvedElement.cause",
     "要素が移動またはファイルシステムから削除されたか、あるいはモデル・パス、ソースパスまたはクラスパスが不完全である可能性があります。このエラーは、要素が見つかったが、定義内のエラーによりロードできなかった場合にも発生します。正確な原因に関する詳細はエラー・スタックを調査してください。" },
    { "UnresolvedSrcPath.message", "クラス{0}がソースパス上で見つかりません。" },
    { "UnresolvedPackageMatching.action",
     "ファイルを適切なディレクトリに移動するか、ファイルのpackage文を修正してください。" },
    { "UnresolvedSrcPath.action",
     "ファイルを適切なディレクトリに移動するか、ファイルのpackage文を修正してください。" },
    { "UnresolvedPackageMatching.message",
     "クラス{0}の位置がファイル・システム ({1})と一致していません。" },
    { "UnresolvedSrcPath.cause", "ファイル内のpackage文がファイル位置と一致していません。" }
  };

    public MessageResource_ja() {
  }

  public Object[][] getContents() {
    return contents;
  }
}
