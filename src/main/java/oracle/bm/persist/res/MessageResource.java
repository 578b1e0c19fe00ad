/*
 * Supplies English error texts for saving and loading files as a ListResourceBundle: each error
 * name has type, message and code entries, SaveReadOnly also has an action, and MasterFile names a
 * further bundle.
 */
package oracle.bm.persist.res;

import java.util.ListResourceBundle;

public class MessageResource extends ListResourceBundle {
    @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Doubled quotes are MessageFormat escapes, so Load.message formatted with a.txt reads: An error
   * occurred trying to load file 'a.txt'.
   */
  static final Object[][] contents = {
      {"Save.type", "E"},
      {"Load.message", "An error occurred trying to load file ''{0}''"},
      {"SaveReadOnly.code", "persist.SaveReadOnly"},
      {"Version.type", "E"},
      {"Version.message", "An error occurred trying to load file ''{0}'' as appears to be the wrong format."},
      {"Load.code", "persist.Load"},
      {"MasterFile", "oracle.bm.message.res.Message"},
      {"Save.code", "persist.Save"},
      {"Version.code", "persist.Version"},
      {"SaveReadOnly.message", "An error occurred trying to save file ''{0}'' because it is read only"},
      {"SaveReadOnly.type", "E"},
      {"SaveReadOnly.action", "Change the file so that it is writable by this application"},
      {"Save.message", "An error occurred trying to save file ''{0}''"},
      {"Load.type", "E"},
    };
}
