package oracle.bm.commonIde.inspector;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Enum renderer renders enumerated values from a resource bundle.
 */
public class EnumDisplayValueRenderer implements DisplayValueRenderer
  {

  // Public methods
  /**
   * Construction based on a resource bundle and a resource id.
   * @param rb The resource bundle to look for the resource in.
   * @param id The id of the resource in the resource bundle.
   */
  public EnumDisplayValueRenderer(ResourceBundle rb, String id)
    {
    // Reads id.0, id.1, and so on until the first missing key; for id "vis" a gap at "vis.2" ends
    // the list even if "vis.3" exists.
    List vals = new ArrayList(32);
    StringBuffer buff = new StringBuffer(id.length() + 10);    
    int count = 0;
    
    try
      {
      while (true)
        {
        // One buffer is reused, reset to the id on each pass.
        buff.replace(0, buff.length(), id);
        buff.append('.');
        buff.append(count);

        // The loop ends either on a null value or on MissingResourceException.
        String valueDisplay = rb.getString(buff.toString());
        // Catch-all for missing resources
        if (valueDisplay == null)
          {
          break;
          }
          
        vals.add(valueDisplay);
        ++count;
        }
      }
    catch (MissingResourceException mre)
      {
      // Thrown when the resource with this number cannot be found
      }

    m_values = (String[])vals.toArray(new String[vals.size()]);
    }

  /**
   * Construction based on a string array.  Follows the convention of the array
   * index defining the enumerated value.
   * @param values The values to use
   */
  public EnumDisplayValueRenderer(String[] values)
    {
    // Copy the array of values to a new location
    m_values = new String[values.length];
    // Copied, so later changes to the caller's array do not alter the rendering.
    System.arraycopy(values, 0, m_values, 0, values.length);
    }

  /**
   * {@inheritDoc}
   */
  public String renderValue(Object val)
    {
    // Cast to an integer as that is what is internally stored in the property
    // model.
    Integer asInt = (Integer)val;
    // A null value renders empty; a non-Integer throws ClassCastException, and an index outside
    // the list throws ArrayIndexOutOfBoundsException.
    if (asInt == null)
      {
      return "";
      }

    // Render based on the contents of the array
    return m_values[asInt.intValue()];
    }

  // Class attributes
    /**
     * Values of the enumeration in a string array.
     */
  private final String[] m_values;
  }
