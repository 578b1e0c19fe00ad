package oracle.bm.edit.field;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaDomain;
import oracle.bm.meta.MetaLOV;

/**
 * A specific model for a LOV combo-box.<p>
 * Handles:<p>
 * <ul>
 * <li>Optional lov NULL value</li>
 * <li>Extensible or non-extensible LOV</li>
 * <li>Nls description as source for displayed values</li>
 * <li>Based on a lov-property and it's domain</li>
 * <ul>
 */
public class LOVComboBoxModel extends AComboBoxModel
{
   private final MetaDomain m_domain; // The LOV's domain.
   private final MetaLOV m_lovProperty; // The represented LOV.

   /**
    * Creates a model.
    * 
    * @param editor      The editor to edit the represented object in.
    *                    Must not be null.
    * @param lovProperty The LOV to represent. Must not be null.
    */
   public LOVComboBoxModel(ElementEditor editor, MetaLOV lovProperty)
   {
      super(editor, lovProperty);

      m_domain = lovProperty.getDomain();
      m_lovProperty = lovProperty;
   }

   /**
    * Sets the current value for the property this model edits.
    * If the given value is the NULL-value, the LOV is set to NULL.<p>
    * If the LOV is extensible and the given value is defined in the
    * LOV's domain no proper non-string value is set. This means the value
    * will be changed to the string-value of the non-string value.<p>
    * If the LOV is extensible and the given value is not defined as
    * non-string value it will be set without any handling.<p>
    * If the LOV is not extensible the new value is set to the LOV's
    * string value that is coupled with the LOV-value's non-string
    * value.
    */
   public void setSelectedItem(Object anObject)
   {
      ElementEditor editor = getEditor();
      // Without an element there is no property to write, so the selection is dropped.
      if (!editor.hasElement())
         return;

      String item = null;

      // Compared by identity; the private constructor makes NULL the only NullObject instance.
      if (anObject == NullObject.NULL)
      {
         item = null;
      }
      else if (anObject == null)
      {
         // The property is cleared.
      }
      else
      {
         // Any other non-null item must be a String: either an NLS value from the list, or text
         // typed into an extensible LOV.
         String strValue = (String) anObject;

         // A non-extensible LOV always maps the displayed NLS value back to its stored string
         // value. An extensible LOV does so only when the text matches a domain NLS value;
         // otherwise the typed text is stored as is.
         if (!m_lovProperty.isExtensible() ||
             m_domain.hasNlsValue(strValue))
         {
            int pos = m_domain.getPosByNlsValue(strValue);
            item = m_domain.getStrValue(pos);
         }
         else
         {
            item = strValue;
         }
      }

      // Written even when item is null, which clears the property.
      editor.setProperty(m_lovProperty, item);
   }

   /**
    * Returns the currently selected item.<p>
    * The NULL-value is returned if the represented LOV do not have
    * a value. The extensibility is handled like in
    * {@link #setSelectedItem(Object)}.
    */
   public Object getSelectedItem()
   {
      Object selectedItem;

      Object value = getEditor().getProperty(m_lovProperty);

      // Default for an unset property, so the combo box shows the blank NULL entry.
      selectedItem = NullObject.NULL;

      if (value != null)
      {
         // Mirror of setSelectedItem. Stored string values are shown as their NLS value, and
         // unknown values of an extensible LOV are shown as stored.
         if (!m_lovProperty.isExtensible() ||
             m_domain.hasStrValue((String) value))
         {
            int pos = m_domain.getPosByStrValue((String) value);
            selectedItem = m_domain.getNlsValue(pos);
         }
         else
         {
            selectedItem = value;
         }
      }

      return selectedItem;
   }

   /**
    * Returns the element at an index. If the represented LOV property
    * is not mandatory the index is reduced by 1 to add a slot representing
    * the NULL-value at index 0.
    */
   public Object getElementAt(int index)
   {
      // A mandatory LOV has no NULL slot, so indices map directly onto the domain.
      if (m_lovProperty.isMandatory())
         return m_domain.getNlsValue(index);

      if (index == 0)
         return NullObject.NULL;

      // Example: with 3 domain values the size is 4. Index 0 is NULL, and index 3 returns the
      // domain value at position 2.
      return m_domain.getNlsValue(index - 1);
   }

   /**
    * About the size to handle an optional NULL-slot.
    */
   public int getSize()
   {
      // Must stay in step with the extra slot handled in getElementAt.
      return m_domain.size() + (m_lovProperty.isMandatory() ? 0 : 1);
   }
}
