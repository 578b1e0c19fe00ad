/*
 * Supplies the default-locale strings for the element picker, the select and include dialogs and
 * the creation-failure messages as a ListResourceBundle, whose lookups are built from the
 * key/value pairs in the static contents array.
 */
package oracle.bm.browse.res;

import java.util.ListResourceBundle;

public class ModelBrowserResources extends ListResourceBundle {

  public Object[][] getContents() { return contents; }

  /**
   * Each mnemonic letter matches a letter in its paired text key, such as N in Name:.
   * CreationFailed.default takes two placeholders: {0} is what was being created and {1} is its
   * name.
   */
  static final Object[][] contents = {
    { "ElementPicker.typefield.mnemonic", "T" },
    { "ElementPicker.newbutton.text", "New" },
    { "IncludeDialog.dialogtitle", "Add to Diagram" },
    { "CreationFailed.dialogtitle", "Creation Failed" },
    { "ElementPicker.namefield.mnemonic", "N" },
    { "SelectDialog.helptag", "f1_mcomdselectelement_html" },
    { "IncludeDialog.hinttext", "Select the elements that you want to add to the diagram. The " +
      "elements in the tree below are those available as project content and appropriate for inclusion " +
      "on the diagram." },
    { "ElementPicker.typefield.text", "Type:" },
    { "CreationFailed.default", "Could not create {0} named {1}" },
    { "SelectDialog.hinttext", "Select the element that you want and click OK. " +
      "The elements in the tree below are those available as project content." },
    { "ElementPicker.namefield.text", "Name:" },
    { "SelectDialog.dialogtitle", "Select Element" },
    { "IncludeDialog.helptag", "f1_mcomdaddtodiagram_html" },
    { "ElementPicker.newbutton.mnemonic", "W" },
  };
}
