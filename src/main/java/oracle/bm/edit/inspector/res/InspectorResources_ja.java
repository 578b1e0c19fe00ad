/*
 * Japanese-locale inspector strings with the same keys as the default bundle; only the null marker
 * and the group label pattern differ.
 */
package oracle.bm.edit.inspector.res;

import java.util.ListResourceBundle;

/**
 * The JP resource class.
 */
public class InspectorResources_ja extends ListResourceBundle
{
  public InspectorResources_ja()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    { "nullString", "<NULL>" },
    { "separatorMinor", "-" },
    { "groupFormatString", "{0}モデル" },
    { "unknownElement", "<?>" },
    { "separatorMajor", "." }
  };
}
