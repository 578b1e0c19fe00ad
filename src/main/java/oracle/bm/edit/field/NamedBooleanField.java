package oracle.bm.edit.field;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaLOV;

/**
 * A specific control to edit boolean properties.<p>
 * The control is enabled by the editability of the represented property,
 * this means that a disabled LOV should be tagged as read-only to get this
 * effect.<p>
 * The main difference between this field and the base class is, that there
 * is a description displayed rather than the LOV property's name.
 */
public class NamedBooleanField extends BooleanField
{
   /**
    * Fixed at construction; the label does not follow later language changes.
    */
   private final String m_nlsText; // The description displayed.

   /**
    * Creates a field based on a boolean lov and values to map to.
    * 
    * @param editor         The editor to edit in. Must not be null.
    * @param property       The property to edit. Must not be null.
    * @param trueValueStr   The lov value for true. Must not be null.
    * @param falseValueStr  The lov value for false. Must not be null.
    * @param nlsText        The description displayed.
    */
   public NamedBooleanField(ElementEditor editor,
                            MetaLOV property,
                            String trueValueStr,
                            String falseValueStr,
                            String nlsText)
   {
      super(editor, property, trueValueStr, falseValueStr);

      // Not checked for null.
      m_nlsText = nlsText;
   }

   /**
    * Returns the description specified by using the constructor.
    * Does not regard the NLS language used to do so.
    */
   public String getLabelText()
   {
      // Returned exactly as given, including null, and shown in place of the LOV property's name.
      // No NLS lookup takes place here.
      return m_nlsText;
   }
}
