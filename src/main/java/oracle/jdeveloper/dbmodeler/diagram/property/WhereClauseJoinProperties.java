/*
 * Builds the display property descriptors for where-clause join shapes. The static initializer
 * makes each one an override of an existing shape or association property, with its own label key
 * from the diagram preference bundle. All four overrides are placed in the shape display group.
 * The role-name and cardinality overrides pass one more attribute name in a trailing array, while
 * the other two pass null. The edge style property reuses the shape property unchanged rather than
 * overriding it.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.typemodel.property.AssociationProperties;

/** Provides common properties available on DiamondShape and EdgeShape representing WhereClauseJoins. */
public class WhereClauseJoinProperties
{

  // Inheritable properties:
  // Display Properties
  public static final PropertyInfo  s_SHOW_BASE_FK_NAME;
  public static final PropertyInfo  s_SHOW_STEREOTYPE;
  public static final PropertyInfo  s_SHOW_ROLE_NAMES;
  public static final PropertyInfo  s_SHOW_CARDINALITY;

  // Edge Style
  public static final PropertyInfo  s_EDGE_STYLE = ShapeProperties.s_EDGE_STYLE;

  // Bundle for properties
  private static final String       BUNDLE = "oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource";

  static
  {
    // Load bundle of preferences
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE);
    PropertyFactory factory = PropertyFactory.getInstance();
    s_SHOW_BASE_FK_NAME = factory.createPropertyOverride("starbordName", ShapeProperties.s_SHOW_NAME, bundle, "PrefShowBaseFKName", ShapeProperties.s_DISPLAY_GROUP, null);

    s_SHOW_STEREOTYPE = factory.createPropertyOverride("portName", ShapeProperties.s_SHOW_STEREOTYPE, bundle, "PrefShowStereotype", ShapeProperties.s_DISPLAY_GROUP, null);

    // Unlike the first two overrides, the final argument here names a second attribute, and the
    // cardinality override below does the same.
    s_SHOW_ROLE_NAMES = factory.createPropertyOverride("srcWithershins", AssociationProperties.s_SHOW_ASSOCIATION_ROLE_NAMES, bundle, "PrefShowRoleNames", ShapeProperties.s_DISPLAY_GROUP, new Object[] { "dstWithershins" });

    s_SHOW_CARDINALITY = factory.createPropertyOverride("srcDeasil", AssociationProperties.s_SHOW_ASSOCIATION_CARDINALITY, bundle, "PrefShowCardinality", ShapeProperties.s_DISPLAY_GROUP, new Object[] { "dstDeasil" });

  }

  /** Constructor disallowed. */
  private WhereClauseJoinProperties()
  {
    super();
  }

}
