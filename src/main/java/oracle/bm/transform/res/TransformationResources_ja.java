/*
 * Japanese-locale counterpart of TransformationResources, with the same five keys. The mnemonics
 * stay T and D.
 */
package oracle.bm.transform.res;

import java.util.ListResourceBundle;

public class TransformationResources_ja
  extends ListResourceBundle
{

  /**
   * Values are written as Unicode escapes, and keys must match the base bundle exactly.
   */
  static final Object[][] contents =
  {
    {
      "TransformationDialog.Transformations.text",
      "\u5909\u63db:"
    },
    {
      "TransformationDialog.title",
      "\u5909\u63db"
    },
    {
      "TransformationDialog.Transformations.mnemonic",
      "T"
    },
    {
      "TransformationDialog.Description.mnemonic",
      "D"
    },
    {
      "TransformationDialog.Description.text",
      "\u8aac\u660e:"
    },
  };

  /**
   * Returns the shared array itself.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
