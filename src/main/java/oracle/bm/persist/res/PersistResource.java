/*
 * Provides English texts for the dialog shown when diagram elements or version data fail to load,
 * keyed by item name plus text, title, hint or mnemonic, with numbered placeholders in
 * MessageFormat style.
 */
package oracle.bm.persist.res;

import java.util.ListResourceBundle;

public class PersistResource extends ListResourceBundle {
    @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Placeholders are filled by position, so VersionMismatch.text with 2, 3 and x.dia reads: Found
   * 2 but needed 3 for x.dia.
   */
  static final Object[][] contents = {
      {"CannotLoad.hint", "The following shapes were found not to be valid when reloading the diagram. This could be because the information that they represent is no longer available in the current project."},
      {"CannotLoad.title", "Unable to Locate Elements for {0}"},
      {"VersionMigrationFailure.text", "Unable to migrate {0} in {1} from {2} to {3}"},
      {"VersionError.text", "Unsupported version {0} for {1}"},
      {"AbortLoad.text", "Do Not Open"},
      {"CannotLoad.text", "''{0}'' of type {1}"},
      {"AbortLoad.mnemonic", "D"},
      {"VersionMissing.text", "Unable to determine version information for {0}"},
      {"Continue.text", "Continue"},
      {"VersionMismatch.text", "Found {0} but needed {1} for {2}"},
      {"Continue.mnemonic", "C"},
    };
}
