/*
 * Japanese counterpart of CacheImpact with the same two keys; ListResourceBundle lookup picks it
 * for a Japanese locale.
 */
package oracle.bm.data.ui.res;

import java.util.ListResourceBundle;

public class CacheImpact_ja
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
    {
      {
        "ModelersPathWarning.hint",
        "モデラー・パスへの変更を行うと、次のモデル・オブジェクトが無効になります。続行しますか。"
      },
      {
        "ModelersPathWarning.title",
        "モデラー・パスの変更"
      },
    };
}
