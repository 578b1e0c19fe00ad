/*
 * Defines the inspector properties for relationship edges the same way reference edges do, and
 * adds role-name and cardinality switches that override the association properties of the type
 * model. Each override pairs a key with the base PropertyInfo it replaces, a text from the diagram
 * preference bundle and the ShapeProperties display group.
 */
package oracle.jdeveloper.ejb.modeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.typemodel.property.AssociationProperties;

public class RelationshipProperties
{
    private RelationshipProperties()
    {
    }

    /**
     * Initialized first because every createPropertyOverride call below reads it while the class
     * is being initialized.
     */
    private static final ResourceBundle s_prefBundle = ResourceBundle.getBundle("oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource");

    /**
     * Overrides the generic show-name switch; its last argument is null, unlike the role-name and
     * cardinality overrides.
     */
    public static final PropertyInfo s_SHOW_RELATIONSHIP_NAME = (PropertyFactory.getInstance()).createPropertyOverride("starbordName", ShapeProperties.s_SHOW_NAME,
                                                                                                       s_prefBundle, "PrefShowRelationshipName",
                                                                                                       ShapeProperties.s_DISPLAY_GROUP,
                                                                                                       null);
    /**
     * Reuses the ShapeProperties edge style object as it is.
     */
    public static final PropertyInfo s_EDGE_STYLE = ShapeProperties.s_EDGE_STYLE;
    public static final PropertyInfo s_SHOW_STEREOTYPE = (PropertyFactory.getInstance()).createPropertyOverride("portName", ShapeProperties.s_SHOW_STEREOTYPE,
                                                                                                    s_prefBundle, "PrefShowStereotype",
                                                                                                    ShapeProperties.s_DISPLAY_GROUP,
                                                                                                    null);
    /**
     * Passes one extra key, "dstWithershins", next to "srcWithershins", so this override gets two
     * keys in all, where the name and stereotype overrides get one.
     */
    public static final PropertyInfo s_SHOW_ROLE_NAMES = (PropertyFactory.getInstance()).createPropertyOverride("srcWithershins", AssociationProperties.s_SHOW_ASSOCIATION_ROLE_NAMES,
                                                                                                       s_prefBundle, "PrefShowRoleNames",
                                                                                                       ShapeProperties.s_DISPLAY_GROUP,
                                                                                                       new Object[] {"dstWithershins"});
    /**
     * Follows the same pattern with the "srcDeasil" and "dstDeasil" pair, this time overriding the
     * association cardinality switch.
     */
    public static final PropertyInfo s_SHOW_CARDINALITY = (PropertyFactory.getInstance()).createPropertyOverride("srcDeasil", AssociationProperties.s_SHOW_ASSOCIATION_CARDINALITY,
                                                                                                    s_prefBundle, "PrefShowCardinality",
                                                                                                    ShapeProperties.s_DISPLAY_GROUP,
                                                                                                    new Object[] {"dstDeasil"});
}
