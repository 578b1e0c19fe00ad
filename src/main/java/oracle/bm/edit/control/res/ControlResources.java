package oracle.bm.edit.control.res;

import java.util.ListResourceBundle;

/** English text labels for control-related UI.
 */
public class ControlResources extends ListResourceBundle
{
  /**
   * FieldLabel reads this key and appends its value to every label's text.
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
