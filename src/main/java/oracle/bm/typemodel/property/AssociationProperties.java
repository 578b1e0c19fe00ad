package oracle.bm.typemodel.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

/**
 * The commonIde properties for Association Shape.
 */
public class AssociationProperties
{
//
// Attributes for show Association Name
//
  public static PropertyInfo s_SHOW_ASSOCIATION_NAME;
//
// Attributes for show Association Stereotype
//
  public static PropertyInfo s_SHOW_ASSOCIATION_STEREOTYPE;

//
// Attributes for show Association Role Names
//
  public static PropertyInfo s_SHOW_ASSOCIATION_ROLE_NAMES;

//
// Attributes for show Association Cardinality
//
  public static PropertyInfo s_SHOW_ASSOCIATION_CARDINALITY;

  /**
   * Edge style property for Association shape.
   */
  public static PropertyInfo s_ASSOCIATION_EDGE_STYLE = ShapeProperties.s_EDGE_STYLE;

  /**
   * Runs once, when the class is first initialized. If the bundle is missing, getBundle throws
   * MissingResourceException, which surfaces as ExceptionInInitializerError and leaves the class
   * unusable. s_SHOW_ASSOCIATION_STEREOTYPE is assigned the ShapeProperties object itself, not a
   * copy.
   */
  static
  {
    // Every key passed along with rb below is looked up in this bundle exactly as written.
    ResourceBundle rb =
      ResourceBundle.getBundle(
        "oracle.bm.typemodel.res.DiagramPrefResource");
    PropertyFactory factory = PropertyFactory.getInstance();
//
// Create Association Show Name property
//
    s_SHOW_ASSOCIATION_NAME =
        factory.createPropertyOverride("starbordName",
                                       ShapeProperties.
                                       s_SHOW_NAME,
                                       rb,
                                       "PrefShowAssociationName",
                                       ShapeProperties.
                                       s_DISPLAY_GROUP,
                                       null);
    
//
// Create Association Shape Show Stereotype property
//
    s_SHOW_ASSOCIATION_STEREOTYPE =
        ShapeProperties.s_EDGE_SHOW_STEREOTYPE;

//
// Create Association Shape Show Role Name property
//
    s_SHOW_ASSOCIATION_ROLE_NAMES =
        factory.createProperty("srcWithershins", 
                                 rb, 
                                 "PrefShowAssociationRoleNames",
                                 ShapeProperties.s_DISPLAY_GROUP,
                                 Boolean.class,
                                 null,
                                 null,
                                 new Object[]{"dstWithershins"});

//
// Create Association Shape Show Cardinality property
//
    s_SHOW_ASSOCIATION_CARDINALITY =
        factory.createProperty("srcDeasil", 
                                rb, 
                                "PrefShowAssociationCardinality",
                                ShapeProperties.s_DISPLAY_GROUP,
                                Boolean.class,
                                null,
                                null,
                                new Object[]{"dstDeasil"});
  }
  /**
   * Only holds shared property constants, so it is never instantiated.
   */
  private AssociationProperties()
  {
    super();
  }
}
