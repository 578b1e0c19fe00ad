package oracle.bm.edit.elementdialog.res;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the element dialog classes.
 */
public class DialogResources_ja extends ListResourceBundle
{

  /**
   * Keys must match DialogResources exactly, and a key left out here is looked up in the base
   * bundle. The mnemonic letters and the unstepped title stay the same as in the base bundle.
   */
  static final Object[][] contents = {
                                     {"ElementWizard.unsteppedtitle", "{0} - {3}"},
                                     {"ElementDialog.title2", "{0}: {1} - \u30d7\u30ed\u30d1\u30c6\u30a3"},
                                     {"ElementWizard.steppedtitle", "{0} - \u30b9\u30c6\u30c3\u30d7{1}/{2}: {3}"},
                                     {"ElementDialog.title1", "{0} - \u30d7\u30ed\u30d1\u30c6\u30a3"},
                                     {"ElementWizard.mnemonics", "HABNF"},
                                     { "ValidationErrorDialog.title", "\u691c\u8a3c\u306b\u5931\u6557\u3057\u307e\u3057\u305f" },
                                     { "ElementDialog.mnemonics", "HA" },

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
