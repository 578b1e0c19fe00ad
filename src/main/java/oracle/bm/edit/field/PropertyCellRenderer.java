package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaProperty;

/**
 * A cell renderer to render any datalement's property.
 * Sets the value to be rendered by a property that is searched
 * for at any data element used as value for rendering.
 */
public class PropertyCellRenderer extends DefaultListCellRenderer
{
   private MetaProperty m_property;

   /**
    * Creates a proxy that renders any data element based on a property.
    * 
    * @param metaProperty  The property to render. Must not be null.
    */
   public PropertyCellRenderer(MetaProperty metaProperty)
   {
      if (metaProperty == null)
         throw new IllegalArgumentException("Missing property");

      // The same property is read for every rendered item.
      m_property = metaProperty;
   }

   public Component getListCellRendererComponent(JList list,
                                                 Object value,
                                                 int index,
                                                 boolean isSelected,
                                                 boolean cellHasFocus)
   {
      // Data elements are replaced by their property value. Other values, including null, are
      // rendered as given.
      if (value instanceof DataElement)
         value = ((DataElement) value).getProperty(m_property);

      return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
   }
}
