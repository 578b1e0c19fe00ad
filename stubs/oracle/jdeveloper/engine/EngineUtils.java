// Stand-in for the host IDE's bean engine helpers; only the members this code base calls.
package oracle.jdeveloper.engine;

public final class EngineUtils
{
  private EngineUtils()
  {
  }

  /** The JavaBeans reader name of a property: isName for a boolean, getName otherwise. */
  public static String makeReaderName(String propertyName, String type)
  {
    return ("boolean".equals(type) ? "is" : "get") + capitalize(propertyName);
  }

  /** The JavaBeans writer name of a property: setName. */
  public static String makeWriterName(String propertyName)
  {
    return "set" + capitalize(propertyName);
  }

  private static String capitalize(String name)
  {
    return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
  }
}
