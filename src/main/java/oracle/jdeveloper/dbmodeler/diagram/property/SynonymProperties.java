/*
 * Defines the inspector properties for synonym shapes: a Boolean show-schema flag created in the
 * static initializer from the DiagramPrefResource bundle and placed in the shape display group,
 * and the stereotype property shared with RelationProperties.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class SynonymProperties {
  public static final PropertyInfo s_SHOW_STEREOTYPE = RelationProperties.s_SHOW_STEREOTYPE;
  public static final PropertyInfo s_SHOW_SCHEMA;

  private SynonymProperties() {
    super();
  }

  private static Class cachedBooleanClass;
  /**
   * Rethrows a missing class as NoClassDefFoundError so the failure can escape the static
   * initializer below.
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
        propFactory.createProperty("pathOfClass", prefBundle, "PrefShowSchema",
                                   ShapeProperties.s_DISPLAY_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

  }
}
