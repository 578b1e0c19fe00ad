package oracle.bm.commonIde.inspector.propertyeditor;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Property Editor that works with a list of strings. It supports returning both
 * a single String and an int index value. It is appropriate for constrained
 * values.
 *
 */
public class ListPropertyEditor extends PropertyEditorSupport
    {
    
    /**
     * When true the value is an Integer index into m_content; otherwise the value is the String
     * itself.
     */
    private final boolean m_isEnum;
    private final String [] m_content;


    /**
     * Creates a new editor with a list of String values.
     * @param content the String values for this selection list
     * @param isEnum true if property is an Enum, false if String
     */
    public ListPropertyEditor(String [] content, boolean isEnum)
        {
        m_isEnum = isEnum;
        // we deliberately copy the array on construction
        m_content = new String [content.length];
        System.arraycopy(content, 0, m_content, 0, content.length);
        }


    /**
     * Creates a new editor with a list of String values.
     * @param bundle resource bundle from which keys are extracted
     * @param keybase base key to be repeatedly extended by adding "." and an
     * integer, based at zero
     * @param isEnum true if property is an Enum, false if String
     */
    public ListPropertyEditor(ResourceBundle bundle, String keybase, boolean isEnum)
        {
        m_isEnum = isEnum;
        List lst = new ArrayList(32);
        StringBuffer key = new StringBuffer(keybase.length() + 10);
        // Reads keybase.0, keybase.1 and so on up to the first missing key. For example, with keys
        // size.0 and size.2 only size.0 is loaded, because size.1 is missing.
        for (int i = 0;; ++i)
            {
            try
                {
                key.replace(0, key.length(), keybase);
                key.append('.');
                key.append(i);
                String content = bundle.getString(key.toString());
                if (content == null)
                    {
                    break;
                    }
                lst.add(content);
                }
            catch (MissingResourceException e)
                {
                // seems to be the only way to stop
                break;
                }
            }
        // Empty when keybase.0 itself is absent.
        m_content = (String [])lst.toArray(new String [lst.size()]);
        }


    /**
     * Returns the content of this selection list.
     */
    public String [] getTags()
        {
        return m_content;
        }


    /**
     * @return The value of this property as a String
     */
    public String getAsText()
        {
        if (isEnum())
            {
            // In enum mode the value must be a non-null Integer from 0 to tags length minus one,
            // or this throws.
            int selectedvalue = (((Integer)getValue()).intValue());
            return getTags()[selectedvalue];
            }
        else
            {
            return (String)getValue();
            }
        }


    /**
     * Sets the value that this property has.
     * @param text The String name of the property.
     * @exception IllegalArgumentException Thrown if the value is not valid for
     * this editor.
     */
    public void setAsText(String text) throws IllegalArgumentException
        {
        if (isEnum())
            {
            String [] array = getTags();
            for (int i = 0; i < array.length; ++i)
                {
                // Matching is exact and case-sensitive; with duplicate tags the first index wins.
                if (array[i].equals(text))
                    {
                    setValue(new Integer(i));
                    return;
                    }
                }
          // Text that matches no tag is rejected.
          throw new IllegalArgumentException(text);
            }
        else
            {
            // Any string is accepted when the property is not an enum.
            setValue(text);
            }
        }


    /**
     * @return True if the editor provides its own GUI.
     */
    public boolean isPaintable()
    {
    return false;
    }


    /**
     * @return True if the editor supports a custom editor. This is actually a
     * dialog that comes up in the inspector when the user clicks on the "...".
     */
    public boolean supportsCustomEditor()
    {
    return false;
    }


    /**
     * At present, there is no way to retrieve the current value of this
     * property. The getAsText method will read the value and return the
     * corresponding String, and the getValue returns the value set by the
     * property editor. Because the value is wrapped by an object, there is no
     * way to determine the difference between a String value and a ListEditor
     * int index. So, when the property is connected to the inspector, the
     * property editor must be notified whether its value is a String or a
     * ListEditor int index.
     * @param value the value to set
     */
    protected void _setValue(Object value)
        {
        // Calls PropertyEditorSupport.setValue directly, skipping any setValue override in a
        // subclass.
        super.setValue(value);
        }


    protected boolean isEnum()
        {
        return m_isEnum;
        }
    }
