package oracle.bm.util.alert;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.bm.util.ResourcePicker;

/**
 * Turns any failure into a CWException. A throwable that is not one gets the alert of its class
 * (or nearest superclass) from oracle.bm.message.res.ErrorResource, with its stack trace as {0};
 * classes without an entry get "GenericUnspecifiedError".
 */
public final class Util
{
  private static final String s_ERRORS = "oracle.bm.message.res.ErrorResource";

  private Util()
  {
  }

  public static CWException returnException(Throwable t)
  {
    if (t instanceof CWException)
      return (CWException)t;
    CWException ex = new CWException();
    ex.initCause(t);
    StringWriter trace = new StringWriter();
    t.printStackTrace(new PrintWriter(trace));
    CWAlertData data = new CWAlertData("oracle.bm.message", errorKey(t), new String[] { trace.toString() });
    data.setRP(new ResourcePicker(ResourceBundle.getBundle(s_ERRORS, Locale.getDefault(), Util.class.getClassLoader())));
    ex.addAlert(data);
    return ex;
  }

  public static void throwException(Throwable t) throws CWException
  {
    throw returnException(t);
  }

  public static void throwException(String packageName, String key) throws CWException
  {
    throw new CWException(packageName, key);
  }

  private static String errorKey(Throwable t)
  {
    ResourceBundle errors = ResourceBundle.getBundle(s_ERRORS, Locale.getDefault(), Util.class.getClassLoader());
    for (Class<?> c = t.getClass(); c != null; c = c.getSuperclass())
    {
      String name = c.getSimpleName();
      for (String key : new String[] { name, name.endsWith("Error") ? name.substring(0, name.length() - 5) : name })
      {
        try
        {
          errors.getString(key + ".message");
          return key;
        }
        catch (MissingResourceException e)
        {
          // try the next name
        }
      }
    }
    return "GenericUnspecifiedError";
  }
}
