package oracle.bm.commonIde.inspector;

import oracle.jdevimpl.propertyeditor.Z_Editor;

/**
 * Simple renderer to render boolean and other values as strings.  Handles
 * null values appropriately.
 */
public class SimpleDisplayValueRenderer implements DisplayValueRenderer
  {
  /**
   * {@inheritDoc}
   */
  public String renderValue(Object val)
    {
    if (val == null)
      {
      return "";
      }
    else
      {
      // Booleans render through the Z_Editor TRUE and FALSE strings; other values use toString,
      // and null renders empty.
      if (val instanceof Boolean)
        {
        return (Boolean.TRUE.equals(val)) ? Z_Editor.TRUE : Z_Editor.FALSE;
        }
      else
        {
        return val.toString();
        }
      }
    }
  }
