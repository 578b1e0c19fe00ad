package oracle.bm.edit.field;

import javax.swing.JToggleButton;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.meta.MetaLOV;

/**
 * A button model that is based on a property. 
 * 
 * In addition to the default behaviour a specific property instead of a boolean
 * decides whether the button is selected or unselected. This
 * is done by mapping a value of the property represented on the button.
 * 
 * If the value of the property is not mapped to true or false, then no
 * selection is highlighted on the button, the button is not selected. If
 * the button is clicked, the button is selected and the true or false value
 * is set at that property. If the button is unselected, and selected again,
 * the value is overwritten by the current selection.
 */
public class PropertyButtonModel extends JToggleButton.ToggleButtonModel
{
   private final ElementEditor m_editor;
   private final MetaLOV m_property;
   private final String m_trueValue;
   private final String m_falseValue;

   /**
    * A standard constructor.
    * 
    * @param editor     The editor to use. Must not be null.
    * @param property   The property that decides the selection. Must not be null.
    * @param trueValue  The value that marks the model as selcted. Must not be null.
    * @param falseValue The value that marks the model as unselected. Must not be null.
    */
   public PropertyButtonModel(final ElementEditor editor,
                              MetaLOV property,
                              String trueValue,
                              String falseValue)
   {
      if (editor == null)
         throw new IllegalArgumentException("Editor was null");

      if (property == null)
         throw new IllegalArgumentException("Property was null");

      if (trueValue == null)
         throw new IllegalArgumentException("True value was null");

      if (falseValue == null)
         throw new IllegalArgumentException("False value was null");

      m_editor = editor;
      m_property = property;
      m_trueValue = trueValue;
      m_falseValue = falseValue;

      // Create listener.
      m_editor.addPropertyUpdateListener(m_property, new IPropertyUpdateListener()
      {
         public void propertyUpdated(PropertyUpdateEvent event)
         {
            if (event.isValueChange())
               changeValue();
         }
      });

      // When the editor switches elements, the selection is reloaded from the new element's value.
      m_editor.addElementListener(new IElementListener()
      {
         public void elementChanged(ElementEvent event)
         {
            changeValue();
         }
      });

      // Sets the initial state from the current property value.
      changeValue();
   }

   /**
    * Sets the state of the model b setting a proper property-value.
    */
   public void setSelected(boolean b)
   {
      // Only writes the property. The selected state is changed solely by changeValue, which the
      // listeners above call.
      m_editor.setProperty(m_property, b ? m_trueValue : m_falseValue);
   }

   /**
    * Sets the selected effect rather than marking the model as selected.
    */
   public void changeValue()
   {
      // super.setSelected is used because this class's setSelected writes the property instead.
      // The button is selected only for an exact match with the true value; the false value, null
      // and any unmapped value all show as unselected.
      super.setSelected(m_trueValue.equals(m_editor.getProperty(m_property)));
   }
}
