/*
 * Holds the inspector properties for bean shapes on the EJB diagram as static constants. Four are
 * Boolean display switches built through the shared PropertyFactory from the diagram preference
 * resource bundle, and the stereotype switch is taken over from ShapeProperties.
 */
package oracle.jdeveloper.ejb.modeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class BeanProperties
{
    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private BeanProperties()
    {
    }

    /**
     * Declared before the property fields because static initializers run in textual order, and
     * each createProperty call below reads this bundle.
     */
    private static final ResourceBundle s_prefBundle = ResourceBundle.getBundle("oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource");

    public static final PropertyInfo s_SHOW_STEREOTYPE;
    public static final PropertyInfo s_SHOW_TAG_VALUES = PropertyFactory.getInstance().createProperty("extraValues", s_prefBundle, "PrefShowTagValues",
                                                                                             ShapeProperties.s_DISPLAY_GROUP,  Boolean.class);
    public static final PropertyInfo s_SHOW_LOCAL_AND_REMOTE_OPERATIONS = PropertyFactory.getInstance().createProperty("externalOperations", s_prefBundle, "PrefShowExternalOperations",
                                                                                                              ShapeProperties.s_DISPLAY_GROUP,
                                                                                                              Boolean.class);
    public static final PropertyInfo s_SHOW_HOME_AND_LOCAL_OPERATIONS = PropertyFactory.getInstance().createProperty("homeOperations", s_prefBundle, "PrefShowHomeOperations",
                                                                                                         ShapeProperties.s_DISPLAY_GROUP,  Boolean.class);
    public static final PropertyInfo s_SHOW_PROPERTIES = PropertyFactory.getInstance().createProperty("propertiesOfClass", s_prefBundle, "PrefShowProperties",
                                                                                                ShapeProperties.s_DISPLAY_GROUP,
                                                                                                Boolean.class);

    /**
     * Runs after all the field initializers above. As a result, s_SHOW_STEREOTYPE ends up as the
     * very PropertyInfo object that ShapeProperties holds, not a new property.
     */
    static
    {
        s_SHOW_STEREOTYPE = ShapeProperties.s_SHOW_STEREOTYPE;
    }
}
