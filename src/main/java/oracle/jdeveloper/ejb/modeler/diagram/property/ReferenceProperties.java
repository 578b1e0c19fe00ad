/*
 * Defines the inspector properties for reference edges. The name and stereotype switches override
 * the matching ShapeProperties entries with their own keys and preference bundle texts, while the
 * edge style is reused unchanged.
 */
package oracle.jdeveloper.ejb.modeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class ReferenceProperties
{
    /**
     * Private, so the class only holds constants.
     */
    private ReferenceProperties()
    {
    }

    /**
     * Must come before the override fields, which read it during class initialization in
     * declaration order.
     */
    private static final ResourceBundle s_prefBundle = ResourceBundle.getBundle("oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource");

    public static final PropertyInfo s_SHOW_REFERENCE_NAME = (PropertyFactory.getInstance()).createPropertyOverride("starbordName", ShapeProperties.s_SHOW_NAME,
                                                                                                       s_prefBundle, "PrefShowReferenceName",
                                                                                                       ShapeProperties.s_DISPLAY_GROUP,
                                                                                                       null);
    /**
     * Shares the ShapeProperties object itself, so no override or local text is made for the edge
     * style.
     */
    public static final PropertyInfo s_EDGE_STYLE = ShapeProperties.s_EDGE_STYLE;
    public static final PropertyInfo s_SHOW_STEREOTYPE = (PropertyFactory.getInstance()).createPropertyOverride("portName", ShapeProperties.s_SHOW_STEREOTYPE,
                                                                                                    s_prefBundle, "PrefShowStereotype",
                                                                                                    ShapeProperties.s_DISPLAY_GROUP,
                                                                                                    null);
}
