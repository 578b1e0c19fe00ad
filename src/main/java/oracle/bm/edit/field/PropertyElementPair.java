package oracle.bm.edit.field;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaProperty;

/**
 * A simple container to group a property and an element.
 */
public class PropertyElementPair
{
   private MetaProperty m_property;
   private DataElement m_element;

   /**
    * A standard constructor.
    * 
    * @param property  The property. Must not be null.
    * @param element   The element. Must not be null.
    */
   public PropertyElementPair(MetaProperty property, DataElement element)
   {
      // Both arguments are checked before any field is set, and there are no setters, so a pair
      // never holds null.
      if (property == null)
         throw new IllegalArgumentException("Missing property");

      if (element == null)
         throw new IllegalArgumentException("Missing element");

      m_property = property;
      m_element = element;
   }

   /**
    * Returns the property specified at construction-time.
    * 
    * @return The property.
    */
   public MetaProperty getProperty()
   {
      return m_property;
   }

   /**
    * Returns the element specified at construction-time.
    * 
    * @return The element.
    */
   public DataElement getElement()
   {
      return m_element;
   }
}
