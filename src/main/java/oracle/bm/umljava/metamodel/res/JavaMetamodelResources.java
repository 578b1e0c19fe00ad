/*
 * Supplies the English display labels for the Java metamodel, which UMLJavaAddin.initialize
 * registers with the Internationaliser for the metamodel loaded from JavaMetamodel.xmi.
 */
package oracle.bm.umljava.metamodel.res;

import java.util.ListResourceBundle;

public class JavaMetamodelResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
 
  /**
   * Each key joins a metamodel element name with a property (name, defaultprefix, pluralname or
   * iconname), and ListResourceBundle builds its lookup table from this array.
   */
  static final Object[][] contents =
  {
   { "JavaContainer.pluralname", "Java" },
   { "JavaPackage.name", "Java Package" },
   { "JavaPackage.defaultprefix", "JavaPackage" },
   { "JavaPackage.pluralname", "Java Packages" },
   { "JavaClass.name", "Java Class" },
   { "JavaClass.defaultprefix", "JavaClass" },
   { "JavaClass.pluralname", "Java Classes" },
   { "JavaInterface.name", "Java Interface" },
   { "JavaInterface.defaultprefix", "JavaInterface" },
   { "JavaInterface.pluralname", "Java Interfaces" },
   { "JavaContainer.name", "Java" },
   { "JavaContainer.defaultprefix", "Java" },
   { "JavaContainer.iconname", "/oracle/ide/icons/images/folder.png" },
   { "JavaEnum.name", "Java Enum" },
   { "JavaEnum.defaultprefix", "JavaEnum" },
   { "JavaEnum.pluralname", "Java Enums" },
  };
}
