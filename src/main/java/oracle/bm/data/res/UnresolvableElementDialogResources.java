/*
 * English labels and messages for the dialog offered when an element cannot be found, with choices
 * to browse for it, add it to the Model path, ignore it or abort.
 */
package oracle.bm.data.res;

import java.util.ListResourceBundle;

public class UnresolvableElementDialogResources extends ListResourceBundle {
  /**
   * warn_msg.text and locate_msg.text hold the same sentence; both take {0} and {1}, while
   * add_msg.text takes only {0}.
   */
  static final Object[][] contents =
  {
    { "add.title", "Add to Model Path" },

    { "browse.text", "Browse" },

    { "ignore.text", "Ignore" },

    { "add_msg.text", "Add {0} to the Model path of the current Project ?" },

    {"warn_msg.text", "The {0} {1} could not be found. The file may have been moved from its original location, or it may have been deleted." },

    { "abort.text", "Abort" },

    { "locate_chooser.title", "Locate Element" },

    { "locate_msg.text", "The {0} {1} could not be found. The file may have been moved from its original location, or it may have been deleted." },

    { "warn.title", "Unable to Locate Element" },

    { "locate.title", "Unable to Locate Element" }
  };

  public UnresolvableElementDialogResources() {
  }

  public Object[][] getContents() {
    return contents;
  }
}
