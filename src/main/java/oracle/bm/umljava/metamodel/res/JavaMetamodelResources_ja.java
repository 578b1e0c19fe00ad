/*
 * Japanese labels for the Java metamodel, chosen by the ResourceBundle locale lookup in place of
 * JavaMetamodelResources when the locale is Japanese.
 */
package oracle.bm.umljava.metamodel.res;

import java.util.ListResourceBundle;

public class JavaMetamodelResources_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
 
  /**
   * A key absent here, such as JavaContainer.iconname, is found in the base JavaMetamodelResources
   * bundle through the ResourceBundle parent chain, so it need not be repeated.
   */
  static final Object[][] contents =
  {
   { "JavaContainer.pluralname", "Java" },
   { "JavaPackage.name", "Javaパッケージ" },
   { "JavaPackage.defaultprefix", "JavaPackage" },
   { "JavaPackage.pluralname", "Javaパッケージ" },
   { "JavaClass.name", "Javaクラス" },
   { "JavaClass.defaultprefix", "JavaClass" },
   { "JavaClass.pluralname", "Javaクラス" },
   { "JavaInterface.name", "Javaインタフェース" },
   { "JavaInterface.defaultprefix", "JavaInterface" },
   { "JavaInterface.pluralname", "Javaインタフェース" },
   { "JavaContainer.name", "Java" },
   { "JavaContainer.defaultprefix", "Java" },
   { "JavaEnum.name", "Java Enum" },
   { "JavaEnum.defaultprefix", "JavaEnum" },
   { "JavaEnum.pluralname", "Java Enum" },
  };
}
