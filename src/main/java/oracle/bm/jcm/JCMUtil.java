package oracle.bm.jcm;

import java.util.Iterator;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceImport;

public class JCMUtil
{

  /**
   * Ensure that the specified SourceFile class imports the
   * specified class or package.
   * @param sf source file to add the import to
   * @param scls class that uses the imported type
   * @param importString qualified name to import
   */
  public static final void ensureImport(SourceFile sf, SourceClass scls, String importString)
  {
    // The assert only runs when assertions are enabled. Otherwise a null string fails with
    // NullPointerException at indexOf below.
    assert (importString != null) : "Import string is null";

    // If the class is in the default package, no import needed.
    if (importString.indexOf('.') == -1)
      return;

    // if the class is an array, get the base name
    int offset;
    // The default-package test above sees the raw string. Here "java.util.List[]" becomes
    // "java.util.List".
    if( (offset = importString.indexOf("[]")) != -1)
      importString = importString.substring(0, offset);

    // if we are importing an inner class, import the base class
    if ((offset = importString.indexOf('$')) != -1)
      importString = importString.substring(0, offset);

    // If the class being used is within the same package as the classifier,
    // then no need to import it.

    // Find the top-level class in the class hierarchy of the class being passed in.
    SourceClass se = scls;
    // Nested classes are compared through their top-level class, whose qualified name carries the
    // package.
    while (se.getOwningMember() != null) {
      se = (SourceClass)se.getOwningMember();
    }

    String fullClassName = se.getQualifiedName();
    // A class never needs to import its own top-level class.
    if (fullClassName.equals(importString))
    {
      return;
    }

    int importIndex = importString.lastIndexOf('.');
    int packageIndex = fullClassName.lastIndexOf('.');

    if (importIndex == -1 && packageIndex == -1)
      return;

    // Same package only when both last dots sit at the same index and the prefixes match: "a.b.C"
    // and "a.b.D" both have the dot at index 3, so no import is added.
    if (importIndex == packageIndex &&
        importString.substring(0, importIndex).equals(fullClassName.substring(0, packageIndex)))
    {
      return;
    }

    // If a Java lang class, don't import it.
    if (importString.startsWith("java.lang") && (importString.lastIndexOf('.') == 9))
      return;

    // check to see if the import already exists
    boolean importFound = false;
    // The java.lang test above skips only direct members (dot at index 9, as in java.lang.String).
    // Subpackage members such as java.lang.reflect.Method reach this point and are imported.
    List imports = sf.getSourceImports();
    Iterator it = imports.iterator();
    SourceImport si;

    while (it.hasNext() && !importFound)
    {
      si = (SourceImport)it.next();
      // Only an exact name match counts. A wildcard import such as "java.util.*" does not stop a
      // single-type import from being added.
      if (si.getName().equals(importString))
      {
        importFound = true;
      }
    }

    // The import needs to be added.
    if (!importFound)
    {
      imports.add(sf.getFactory().createImportDeclaration(importString));
    }

  } // ensureImport


  /**
   * Enum is tested before interface. Anything that is neither maps to s_R_CLASS.
   */
  public static final String getClassTypeConstant(JavaType jtype)
  {
    if (jtype.isEnum())
      return JCMConstants.s_R_ENUM;

    if (jtype.isInterface())
      return JCMConstants.s_R_INTERFACE;

    return JCMConstants.s_R_CLASS;
  } // getClassTypeConstant

  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  } // loadClass(String)

  static Class jcmUtilClass;

}
