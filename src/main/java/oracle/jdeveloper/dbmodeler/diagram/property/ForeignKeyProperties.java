/*
 * Defines the inspector properties for foreign-key edges on a database diagram. A static
 * initializer loads the DiagramPrefResource bundle, then asks the shared PropertyFactory for
 * overrides of generic shape and association properties, each under its own key and labelled from
 * the bundle. The edge-style property is reused directly from ShapeProperties.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.typemodel.property.AssociationProperties;

public class ForeignKeyProperties {
  public static final PropertyInfo s_SHOW_FK_NAME;
  public static final PropertyInfo s_SHOW_STEREOTYPE;
  public static final PropertyInfo s_SHOW_ROLE_NAMES;
  public static final PropertyInfo s_SHOW_CARDINALITY;
  public static final PropertyInfo s_EDGE_STYLE = ShapeProperties.s_EDGE_STYLE;
  
  /**
   * Private, since the class only holds constants.
   */
  private ForeignKeyProperties() {
  }

  static {

    ResourceBundle prefBundle = 
        ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");


    PropertyFactory propFactory = PropertyFactory.getInstance();
    s_SHOW_FK_NAME =
        propFactory.createPropertyOverride("starbordName", ShapeProperties.s_SHOW_NAME, prefBundle, 
                                           "PrefShowFKName", ShapeProperties.s_DISPLAY_GROUP, null);
        
    s_SHOW_STEREOTYPE =
        propFactory.createPropertyOverride("portName", ShapeProperties.s_SHOW_STEREOTYPE, prefBundle, 
                                           "PrefShowStereotype", ShapeProperties.s_DISPLAY_GROUP, null);

    // Unlike the two overrides above, which pass null as the last argument, this one and the next
    // pass an array naming a second key, "dstWithershins" here and "dstDeasil" below.
    s_SHOW_ROLE_NAMES =
        propFactory.createPropertyOverride("srcWithershins", AssociationProperties.s_SHOW_ASSOCIATION_ROLE_NAMES, prefBundle, "PrefShowRoleNames", ShapeProperties.s_DISPLAY_GROUP, new Object[]{"dstWithershins"} );

    
    s_SHOW_CARDINALITY =
        propFactory.createPropertyOverride("srcDeasil",
                                           AssociationProperties.s_SHOW_ASSOCIATION_CARDINALITY, 
                                           prefBundle, "PrefShowCardinality", 
                                           ShapeProperties.s_DISPLAY_GROUP,
                                           new Object[]{"dstDeasil"} );

    
  }
}
