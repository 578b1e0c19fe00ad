/*
 * English resource bundle with the hint and title for warning that a Modelers Path change has made
 * model objects invalid and asking whether to continue.
 */
package oracle.bm.data.ui.res;

import java.util.ListResourceBundle;

public class CacheImpact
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
        "The changes you have made to the Modelers Path mean " +
        "that the following model objects have become invalid. "+
        "Do you wish to continue ?"
      },
      {
        "ModelersPathWarning.title",
        "Change Modelers Path"
      },
    };
}
