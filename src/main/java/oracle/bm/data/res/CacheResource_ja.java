/*
 * Japanese version of the Model Path change prompts; it carries the same four keys as the base
 * bundle, so a Japanese-locale lookup finds every prompt here without falling back.
 */
package oracle.bm.data.res;

import java.util.ListResourceBundle;

public class CacheResource_ja extends ListResourceBundle {
  public CacheResource_ja() {
  }

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "model_path_change1.title", "モデル変更の保存の確認" },

    { "model_path_change2.text",
      "モデルへの保存されていない変更がある場合、モデル・パスを変更できません。処理を続行する前に、モデルの変更内容を保存してください。" },
      { "model_path_change1.text",
        "モデルへの保存されていない変更がある場合、モデル・パスを変更できません。モデルの変更内容を保存しますか。" }, {"model_path_change.title", "未保存のモデル変更"}
  };
}
