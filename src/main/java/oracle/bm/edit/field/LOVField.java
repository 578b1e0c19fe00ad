package oracle.bm.edit.field;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.Document;

import oracle.bm.data.DataElement;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaDomain;
import oracle.bm.meta.MetaLOV;
import oracle.bm.util.ui.LimitedLengthDocument;

/**
 * A {@link Control} that contains the value of a LOV.<p>
 * Handles:<p>
 * <ul>
 * <li>Optional lov values</li>
 * <li>Extensible or non-extensible LOV</li>
 * <li>Nls description as source for displayed values</li>
 * <li>Based on a lov-property</li>
 * <ul>
 */
public class LOVField extends AComboBoxField
{
   /**
    * Creates a LOV field.
    * 
    * @see AComboBoxField
    */
   public LOVField(ElementEditor editor, MetaLOV lov)
   {
      super(editor, lov);
   }

   /**
    * Create a model containing the property.
    * 
    * @see LOVComboBoxModel
    */
   protected ComboBoxModel createModel()
   {
      return new LOVComboBoxModel(m_editor, (MetaLOV) m_property);
   }

   /**
    * Creates a cell renderer rendering the column's property's NLS value.
    */
   protected TableCellRenderer createCellRenderer()
   {
      final MetaLOV lov = (MetaLOV) m_property;
      final MetaDomain domain = lov.getDomain();

      return new DefaultTableCellRenderer()
      {
         protected void setValue(Object value)
         {
            Object v = null;

            // Cell values are whole data elements, and the LOV property is read from them. A null
            // element or an unset property renders as the blank NULL object.
            String str = (value == null) ? null : (String) (((DataElement) value).getProperty(lov));
            // Uses the same mapping as LOVComboBoxModel.getSelectedItem, so table cells and the
            // field show the same text.
            if (str == null)
               v = NullObject.NULL;
            else if ((!lov.isExtensible()) || domain.hasStrValue(str))
               v = domain.getNlsValue(domain.getPosByStrValue(str));
            else
               v = str;

            super.setValue(v);
         }
      };
   }

   /**
    * Creates a cell editor using the field's ui component.
    */
   public TableCellEditor createCellEditor()
   {
      final JComboBox comboBox = (JComboBox) getUIComponent();

      return new ComboBoxCellEditor(comboBox)
      {
         public Object getCellEditorValue()
         {
            Object selected = comboBox.getSelectedItem();
            // The NULL slot becomes null, so finishing the edit clears the property.
            if (selected == NullObject.NULL)
               return null;

            MetaLOV lov = (MetaLOV) LOVField.this.m_property;
            MetaDomain domain = lov.getDomain();

            // Displayed NLS text is turned back into the stored string value. Free text in an
            // extensible LOV is returned unchanged.
            if ((!lov.isExtensible()) || domain.hasNlsValue((String) selected))
               selected = domain.getStrValue(domain.getPosByNlsValue((String) selected));

            return selected;
         }
      };
   }

   /**
    * Creates a document filtering longer inputs for extensible lovs.
    * Non-extensible lovs get no document.
    */
   protected Document createDocument()
   {
      MetaLOV lov = (MetaLOV) m_property;
      // Only an extensible LOV accepts typed text, so only it gets a length limit. Otherwise null
      // is returned and no document is supplied.
      if (lov.isExtensible())
         return new LimitedLengthDocument(lov.getMaxLength());
      return null;
   }
}
