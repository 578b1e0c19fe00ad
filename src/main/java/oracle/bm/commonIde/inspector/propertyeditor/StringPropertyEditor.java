/*
 * Edits a plain String property. Text is stored unchanged as the value, and a null value is shown
 * as an empty string.
 */
package oracle.bm.commonIde.inspector.propertyeditor;

import java.beans.PropertyEditorSupport;

/**
 * StringPropertyEditor
 */
public class StringPropertyEditor extends PropertyEditorSupport
    {
    
    public void setAsText(String s)
        {
        setValue(s);
        }


    public String getAsText()
        {
        Object value = getValue();
        if (value == null)
            {
            return "";
            }
        else
            {
            return (String)value;
            }
        }
    }
