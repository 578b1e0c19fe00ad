/*
 * Japanese counterpart of ShapeResource with the same five keys. Here DuplicateName.text places
 * {0} after the prefix, so 2 yields "コピー2:".
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

public class ShapeResource_ja extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
      // Begin Japanese language strings
      { "DuplicateName.text", "コピー{0}:" },
      { "PathString.text", "({0})"},
      { "Business.text", "ビジネス"},
      { "DiagramString.text", "このダイアグラムのタイプ: \"{0}\""},
      { "Framework.text", "フレームワーク"}

      // End of Japanese language strings
    };
}
