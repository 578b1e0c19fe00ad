/*
 * Supplies the Japanese-locale entry for the Java model root node, reusing the default key and
 * text.
 */
package oracle.bm.jcm.browse.res;

import java.util.ListResourceBundle;

public class BrowseResource_ja extends ListResourceBundle {

  public Object[][] getContents() {
      return contents;
  }

  static final Object[][] contents = {
    //Java Model roots
    { "JavaModelRootNode.text", "Java" },
  };
}
