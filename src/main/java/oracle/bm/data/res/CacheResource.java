/*
 * Supplies the English strings for the prompts shown when the Model Path is about to change while
 * the model has unsaved edits, as a ListResourceBundle of key and text pairs.
 */
package oracle.bm.data.res;

import java.util.ListResourceBundle;

public class CacheResource extends ListResourceBundle {
  public CacheResource() {
  }

  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a key followed by its text.
   */
  static final Object[][] contents =
  {
    { "model_path_change1.title", "Confirm Save Model Changes" },

    { "model_path_change2.text",
      "The Model Path cannot be changed if you have outstanding unsaved changes to your model. Please save your model changes before continuing." },

    { "model_path_change1.text",
      "The Model Path cannot be changed if you have outstanding unsaved changes to your model. Save model changes?" },

    { "model_path_change.title", "Unsaved Model Changes" }
  };
}
