package oracle.bm.edit.elementdialog;

public class Util
{
  private Util()
  {
    /* nothing */
  }

  /**
   * Returns the simple name: "a.b.Outer" gives "Outer", "a.b.Outer$Inner" gives "Inner",
   * "a.b.Outer$1Local" gives "Local", and "a.b.Outer$1" keeps "1".
   */
  public static String getClassLeafName(Class clazz)
  {
    String name = clazz.getName();
    int offset = name.lastIndexOf('$');

    if (offset == -1)
      offset = name.lastIndexOf('.');
    else {
      int scan = offset;

      // skip past synthetic parts such as the digits of anonymous classes
      for (int limit = name.length(); ++scan < limit; )
        if (Character.isJavaIdentifierStart(name.charAt(scan)))
          break;

      if (scan < name.length())
        offset = scan - 1;
    }

    return name.substring(offset + 1);
  }
}
