/*
 * English labels, mnemonics and title for the transformation dialog. Each key is the component
 * name followed by the property being set.
 */
package oracle.bm.transform.res;

import java.util.ListResourceBundle;

public class TransformationResources
  extends ListResourceBundle
{

  /**
   * Each entry is a key/value pair; the trailing comma after the last entry is legal in Java array
   * initialisers.
   */
  static final Object[][] contents =
  {
    {
      "TransformationDialog.Transformations.text",
      "Transformations:"
    },
    {
      "TransformationDialog.title",
      "Transform"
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
      "Description:"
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
