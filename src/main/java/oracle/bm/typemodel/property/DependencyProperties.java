/*
 * Builds the inspector properties for a dependency shape: the stereotype and edge-style fields
 * reuse the shared shape properties, while the show-name field is created once in the static
 * initializer through the factory's override call on ShapeProperties.s_SHOW_NAME.
 */
package oracle.bm.typemodel.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class DependencyProperties
{
//
// Attributes for show Dependency Name
//
  public static final PropertyInfo s_SHOW_DEPENDENCY_NAME;

  /*
    Attributes for show Dependency Stereotype
   */
  public static final PropertyInfo s_SHOW_DEPENDENCY_STEREOTYPE =
    ShapeProperties.s_EDGE_SHOW_STEREOTYPE;
    
//
// Edge style property for Dependency shape.
//
  public static final PropertyInfo s_EDGE_STYLE = 
      ShapeProperties.s_EDGE_STYLE;

  /**
   * If the bundle cannot be found, getBundle throws MissingResourceException, so the class fails
   * to initialize and s_SHOW_DEPENDENCY_NAME is never set.
   */
  static
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(
        "oracle.bm.typemodel.res.DiagramPrefResource");
    PropertyFactory factory = PropertyFactory.getInstance();
//
// Create Dependency Show Name property
//
    s_SHOW_DEPENDENCY_NAME =
        factory.createPropertyOverride("starbordName",
                                       ShapeProperties.
                                       s_SHOW_NAME,
                                       rb,
                                       "PrefShowDependencyName",
                                       ShapeProperties.
                                       s_DISPLAY_GROUP,
                                       null);
  }
  /**
   * Private, so the class is only a holder for its static fields.
   */
  private DependencyProperties()
  {
    super();
  }
}
