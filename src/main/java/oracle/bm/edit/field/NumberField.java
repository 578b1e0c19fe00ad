package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bm.data.DataElement;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaProperty;

/**
 * A control representing a number-property as a text field with specific
 * input handling.
 */
public class NumberField extends APropertyControl
{
   /**
    * A standard constructor.
    * 
    * @param editor      The editor to edit in. Must not be null.
    * @param numProperty The property this control represents. Must not be null.
    */
   public NumberField(ElementEditor editor, MetaNumber numProperty)
   {
      super(editor, numProperty);
   }

   /**
    * Creates a cell renderer that is capable of displaying the column's
    * property's value.
    */
   protected TableCellRenderer createCellRenderer()
   {
      final MetaProperty property = m_property;

      return new DefaultTableCellRenderer()
      {
         protected void setValue(Object value)
         {
            // Values are data elements. A null element renders as an empty string, and so does an
            // unset property, since the renderer shows null as empty text.
            super.setValue(value == null ? "" :
                           convertValueToText(((DataElement) value).getProperty(property)));
         }
      };
   }

   // Overrides APropertyControl
   public TableCellEditor createCellEditor()
   {
      // Reuses the field's own text field, so table editing is filtered by the same
      // NumericDocument.
      return new TextCellEditor((JTextField) getUIComponent());
   }

   // Overrides APropertyControl
   protected Component createUIComponent()
   {
      // NumericDocument restricts the text to digits. A column count of 0 lets the preferred width
      // follow the text.
      JTextField component = new JTextField(new NumericDocument(),
                                            convertValueToText(m_editor.getProperty(m_property)),
                                            0);

      new DocumentHandler(m_editor, m_property, component)
      {
         /**
          * Converts a text into an Integer. 
          * Only numbers are allowed. If the string contains characters that
          * cannot be converted, <i>null</i> is returned.
          */
         protected Object convertTextToValue(String text)
         {
            // Empty text clears the property instead of failing to parse.
            if (text == null || text.length() == 0)
               return null;

            try
            {
               // Example: "42" gives 42. At most 9 digits pass the document, which is at most
               // 999999999 and fits an int. Any other unparsable text still maps to null.
               return new Integer(text);
            }
            catch (NumberFormatException exception)
            {
               return null;
            }
         }

         protected String convertValueToText(Object value)
         {
            return NumberField.this.convertValueToText(value);
         }
      };

      return component;
   }

   private String convertValueToText(Object value)
   {
      // null stays null, so an unset property starts with no text.
      return value == null ? null : value.toString();
   }
}
