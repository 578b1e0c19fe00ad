package oracle.bm.commonIde.inspector;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;

/**
 * Resource bundle supported property group.  Takes a resource bundle and a key
 * in that bundle and returns the property associated with that key as the 
 * group name.
 */
public class ResourcePropertyGroup implements PropertyGroup
  {
  // Public methods
  /**
   * Obtain an instance of a property group from a resource bundle.  If no key
   * can be found in this resource bundle, then the group name returned is of
   * the form !NLS:key where key represents the specified parameter.
   * @param resources The resources to look in.
   * @param key The key for the resource text.
   */
  public ResourcePropertyGroup(ResourceBundle resources, String key)
    {
    // A missing key, such as "general", yields "!NLS:general", so the gap stays visible in the UI.
    String result = null;
    try 
      {
      result = resources.getString(key);
      }
    catch (MissingResourceException mre)
      {
      // Set to null so the fall-back value is used
      result = null;
      }
    finally
      {
      // Running the fallback in finally assigns m_text on every path out of the try.
      if (result == null)
        {
        result = new StringBuffer().append("!NLS:").
          append(key).toString();
        }
        m_text = result;
      }
    }

  /**
   * {@inheritDoc}
   */
  public String getName(Locale locale)
    {
    // The locale is ignored; the text is fixed at construction from the bundle passed in.
    return m_text;
    }

  // Class attributes
  private final String m_text;
  }
