/*
 * Exposes the association display options used by diagrams as constants that alias the shared
 * AssociationProperties objects, so reading or setting one here acts on the same PropertyInfo
 * instance as the base definition.
 */
package oracle.bm.jcm.property;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.typemodel.property.AssociationProperties;

/**
 * Association properties specific to diagrams.
 * <p>
 * For documentation see <code>AssociationProperties.java</code>
 * 
 */
public class JavaAssociationProperties {

  // ---------------------------- PROPERTIES --------------------------------------------------

  public static final PropertyInfo s_SHOW_STEREOTYPE = AssociationProperties.s_SHOW_ASSOCIATION_STEREOTYPE;
  public static final PropertyInfo s_SHOW_NAME = AssociationProperties.s_SHOW_ASSOCIATION_NAME;
  public static final PropertyInfo s_SHOW_ROLE_NAMES = AssociationProperties.s_SHOW_ASSOCIATION_ROLE_NAMES;
  public static final PropertyInfo s_SHOW_CARDINALITY = AssociationProperties.s_SHOW_ASSOCIATION_CARDINALITY;

  /**
   * Private so the class serves only as a holder of constants and cannot be instantiated from
   * outside.
   */
  private JavaAssociationProperties() {
  }
}
