/*
 * Default inspector strings for null values, separators, the model group label pattern and unknown
 * elements, looked up by key through ListResourceBundle.
 */
package oracle.bm.edit.inspector.res;

import java.util.ListResourceBundle;

/**
 * The default resource class.
 */
public class InspectorResources extends ListResourceBundle
{
  public InspectorResources()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    { "nullString", "<null>" },
    { "separatorMinor", "-" },
    { "groupFormatString", "{0} Model" },
    { "unknownElement", "<?>" },
    { "separatorMajor", "." }
  };
}
