/*
 * Japanese texts with the same keys as PersistResource; placeholders keep their indexes but move
 * to fit Japanese word order, and the mnemonic letters stay Latin.
 */
package oracle.bm.persist.res;

import java.util.ListResourceBundle;

public class PersistResource_ja extends ListResourceBundle {
    @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * A placeholder may move within a text, but its index must still name the same argument as in
   * PersistResource.
   */
  static final Object[][] contents = {
      {"CannotLoad.hint", "ダイアグラムのリロード時に、次の図形が有効でないことが検出されました。これは、図形の表す情報が現在のプロジェクトで使用できなくなったためです。"},
      {"CannotLoad.title", "{0}の要素が見つかりません"},
      {"VersionMigrationFailure.text", "{1}の{0}を{2}から{3}へ移行できません"},
      {"VersionError.text", "{1}のサポートされていないバージョン{0}です"},
      {"AbortLoad.text", "開かない"},
      {"CannotLoad.text", "タイプ{1}の''{0}''"},
      {"AbortLoad.mnemonic", "D"},
      {"VersionMissing.text", "{0}のバージョン情報を判別できません"},
      {"Continue.text", "続行"},
      {"VersionMismatch.text", "{0}が見つかりましたが、{2}で{1}を必要としました"},
      {"Continue.mnemonic", "C"},
    };
}
