package oracle.bm.edit.control.res;

import java.util.ListResourceBundle;

/** Japanese text labels for control-related UI.
 */
public class ControlResources_ja extends ListResourceBundle
{
  /**
   * Same key as the base bundle, which Japanese locales read from here.
   */
  static final Object[][] contents = 
  {
    {"labelseparator", ":"}
  };

  /**
   * @return The externalised strings.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
