/*
 * Defines the inspector properties for sequence shapes: a Boolean show-schema flag in the shape
 * display group, plus a property group holding four Boolean flags for increment, start-with,
 * minimum and maximum value. The static initializer loads the DiagramPrefResource bundle, builds
 * the group, then creates each flag in it through the shared PropertyFactory. The stereotype
 * property is the same object RelationProperties exposes, so initializing this class first
 * initializes RelationProperties.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class SequenceProperties {
  public static final PropertyGroup s_PROPERTIES_GROUP;
  public static final PropertyInfo s_SHOW_STEREOTYPE = RelationProperties.s_SHOW_STEREOTYPE;
  public static final PropertyInfo s_SHOW_SCHEMA;
  public static final PropertyInfo s_SHOW_PROP_INCREMENT;
  public static final PropertyInfo s_SHOW_PROP_MIN_VALUE;
  public static final PropertyInfo s_SHOW_PROP_MAX_VALUE;
  public static final PropertyInfo s_SHOW_PROP_STARTWITH;
  
  private SequenceProperties() {
    super();
  }

  /**
   * Filled on first use by the ternaries below and reused after, so java.lang.Boolean is looked up
   * once; declared before the static block because the block reads it.
   */
  private static Class cachedBooleanClass;
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, an Error, which can leave a static
   * initializer where a checked exception cannot.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static {

    ResourceBundle prefBundle = 
        ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");


    PropertyFactory propFactory = PropertyFactory.getInstance();
    s_SHOW_SCHEMA =
        propFactory.createProperty("pathOfClass", prefBundle,
                                   "PrefShowSchema", ShapeProperties.s_DISPLAY_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

    
    // Must be assigned before the four properties that name it; since it is a blank final, moving
    // it below them would not compile.
    s_PROPERTIES_GROUP =
        propFactory.createPropertyGroup(prefBundle, "PrefSequencePropertiesGroup");

    s_SHOW_PROP_INCREMENT =
        propFactory.createProperty("increment", prefBundle,
                                   "PrefShowIncrement", s_PROPERTIES_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

    s_SHOW_PROP_STARTWITH =
        propFactory.createProperty("startWith", prefBundle,
                                   "PrefShowStartWith", s_PROPERTIES_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

    s_SHOW_PROP_MIN_VALUE =
        propFactory.createProperty("minValue", prefBundle,
                                   "PrefShowMinValue", s_PROPERTIES_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

    s_SHOW_PROP_MAX_VALUE =
        propFactory.createProperty("maxValue", prefBundle,
                                   "PrefShowMaxValue", s_PROPERTIES_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

  }
}
