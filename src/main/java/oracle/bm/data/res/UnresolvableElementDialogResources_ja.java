/*
 * Japanese counterparts of the unresolvable-element dialog strings, covering all ten keys of the
 * base bundle, so a Japanese locale needs no fallback; the placeholders keep the same numbering as
 * the English texts.
 */
package oracle.bm.data.res;

import java.util.ListResourceBundle;

public class UnresolvableElementDialogResources_ja extends ListResourceBundle {
  static final Object[][] contents = {
    { "add.title", "モデル・パスに追加" },
    { "browse.text", "参照" }, { "ignore.text", "無視" },
    { "add_msg.text", "{0}を現在のプロジェクトのモデル・パスに追加しますか。" },
    { "warn_msg.text", "{0} {1}が見つかりませんでした。ファイルは元の位置から移動されたか、削除された可能性があります。" },
    { "abort.text", "中止" }, { "locate_chooser.title", "要素の検索" },
    { "locate_msg.text", "{0} {1}が見つかりませんでした。ファイルは元の位置から移動されたか、削除された可能性があります。" },
    { "warn.title", "要素が見つからない" }, { "locate.title", "要素が見つからない" }
  };

    public UnresolvableElementDialogResources_ja() {
  }

  public Object[][] getContents() {
    return contents;
  }
}
