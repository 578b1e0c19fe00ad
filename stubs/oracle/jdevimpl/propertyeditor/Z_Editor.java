// Stand-in for the host IDE's boolean property editor; only the members this code base calls.
package oracle.jdevimpl.propertyeditor;

import java.beans.PropertyEditorSupport;

/** Edits a Boolean as one of the two texts TRUE and FALSE. */
public class Z_Editor extends PropertyEditorSupport
{
  public static final String TRUE = "true";
  public static final String FALSE = "false";

  public String[] getTags()
  {
    return new String[] { TRUE, FALSE };
  }

  public String getAsText()
  {
    Object v = getValue();
    return v == null ? "" : Boolean.TRUE.equals(v) ? TRUE : FALSE;
  }

  public void setAsText(String text)
  {
    if (TRUE.equalsIgnoreCase(text))
      setValue(Boolean.TRUE);
    else if (FALSE.equalsIgnoreCase(text))
      setValue(Boolean.FALSE);
    else
      throw new IllegalArgumentException(text);
  }
}
