/*
 * Defines the show-schema and show-columns inspector properties for relation shapes, both
 * Boolean-typed, placed in the shape display group and labelled from the DiagramPrefResource
 * bundle; the stereotype property is shared with ShapeProperties.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class RelationProperties {
  public static final PropertyInfo s_SHOW_SCHEMA;
  public static final PropertyInfo s_SHOW_STEREOTYPE = ShapeProperties.s_SHOW_STEREOTYPE;
  public static final PropertyInfo s_SHOW_COLUMNS;

  /**
   * Protected rather than private so TableProperties can extend this class.
   */
  protected RelationProperties() {
  }

  /**
   * Declared above the static block because that block reads it; the first ternary loads
   * Boolean.class and stores it, the second reuses it.
   */
  private static Class cachedBooleanClass;
  static {
    
    ResourceBundle prefBundle = 
        ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");


    PropertyFactory propFactory = PropertyFactory.getInstance();

    s_SHOW_SCHEMA = 
    propFactory.createProperty("pathOfClass", prefBundle,"PrefShowSchema", ShapeProperties.s_DISPLAY_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);
        
    s_SHOW_COLUMNS = 
    propFactory.createProperty("attributesOfClass", prefBundle, 
    "PrefShowColumns", 
    ShapeProperties.s_DISPLAY_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
