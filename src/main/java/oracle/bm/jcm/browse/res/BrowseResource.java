/*
 * Supplies the default-locale text for the Java model root node through a ListResourceBundle
 * table.
 */
package oracle.bm.jcm.browse.res;

import java.util.ListResourceBundle;

public class BrowseResource extends ListResourceBundle {

  public Object[][] getContents() {
      return contents;
  }

  static final Object[][] contents = {
    //Java Model roots
    { "JavaModelRootNode.text", "Java" },
  };
}
