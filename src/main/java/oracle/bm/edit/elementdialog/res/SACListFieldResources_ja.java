package oracle.bm.edit.elementdialog.res;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the SAC list field classes.
 */
public class SACListFieldResources_ja extends ListResourceBundle
{

  /**
   * Uses the same three keys as SACListFieldResources, and any key missing here is resolved from
   * the base bundle.
   */
  static final Object[][] contents = {
                                     {"deletebutton", "\u524a\u9664"},
                                     {"categorylabel", "\u8868\u793a"},
                                     {"newbutton", "\u65b0\u898f\u4f5c\u6210"},

  };

  /**
     * Gets the contents of the ResourceBundle.
     *
     * @return the names, values and optional comments in this ResourceBundle.
     */
  public Object[][] getContents() {
    return contents;
  }

}
