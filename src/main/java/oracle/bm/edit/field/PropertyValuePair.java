package oracle.bm.edit.field;

import oracle.bm.meta.MetaProperty;

/**
 * A simple container object for a property and a value.
 */
public class PropertyValuePair
{
   private MetaProperty m_property;
   private Object m_value;

   /**
    * A standard constructor.
    * 
    * @param property  The property. Must not be null.
    * @param value     The value. Must not be null.
    */
   public PropertyValuePair(MetaProperty property, Object value)
   {
      if (property == null)
         throw new IllegalArgumentException("Missing property");

      // A null value is rejected like a null property, so a pair cannot represent a cleared
      // property.
      if (value == null)
         throw new IllegalArgumentException("Missing element");

      m_property = property;
      m_value = value;
   }

   /**
    * Returns the property instance specified at construction-time.
    * 
    * @return A property instance.
    */
   public MetaProperty getProperty()
   {
      return m_property;
   }

   /**
    * Returns the value specified at construction-time.
    * 
    * @return A value.
    */
   public Object getValue()
   {
      return m_value;
   }
}
