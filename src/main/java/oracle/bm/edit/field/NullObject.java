package oracle.bm.edit.field;

/**
 * An object to represent a <i>null</i> element.<p>
 * Comboboxes sometimes need an object to represent a NULL-value that
 * is assigned to an item.
 * Be aware that this value it not interpreted as a value of the domain.
 */
public class NullObject
{
   /**
    * And instance representing the <i>null</i> value.
    */
   public static NullObject NULL = new NullObject();

   /**
    * Private constructor to avoid arbitrary instanciation.
    */
   private NullObject()
   {
   }

   /**
    * Overridden to display a blank string.
    */
   public String toString()
   {
      // A single blank, so the NULL entry appears as an empty-looking item rather than as the
      // object's default string.
      return " ";
   }
}
