/*
 * Builds the display property group and five descriptors for shape and edge display options from
 * the DiagramPrefResource bundle, published as public constants. The static initializer creates
 * the group first, then the stereotype descriptor, then an override descriptor derived from it, so
 * the override reads an already assigned base. Boolean and Integer value types are loaded on first
 * need and cached in private static fields; the edge style descriptor adds a list editor and
 * renderer keyed by the EdgeType bundle entry.
 */
package oracle.bm.diagrammer.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.EnumDisplayValueRenderer;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.commonIde.inspector.propertyeditor.ListPropertyEditor;

public class ShapeProperties
{
    public static final PropertyGroup s_DISPLAY_GROUP;
    
    public final static PropertyInfo s_SHOW_STEREOTYPE;

    public final static PropertyInfo s_EDGE_SHOW_STEREOTYPE;

    public final static PropertyInfo s_SHOW_PACKAGE;

    public final static PropertyInfo s_SHOW_NAME;

    public final static PropertyInfo s_EDGE_STYLE;

    /**
     * Boolean class cache, loaded by the stereotype descriptor and reused by the package and name
     * descriptors.
     */
    private static Class booleanClass;

    private static Class integerClass;

    static
    {
        ResourceBundle bundle =
            ResourceBundle.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource");

        PropertyFactory factory = PropertyFactory.getInstance();

        s_DISPLAY_GROUP = factory.createPropertyGroup(bundle, "PrefGroupDisplay");

        // Unlike the other boolean descriptors here, this one passes Boolean.TRUE as an extra
        // argument to createProperty.
        s_SHOW_STEREOTYPE =
            factory.createProperty("stereotypeOfClass",
                                   bundle,
                                   "PrefShowStereotype",
                                   s_DISPLAY_GROUP,
                                   booleanClass == null ? booleanClass =
                                                        loadClass("java.lang.Boolean") : booleanClass,
                                   Boolean.TRUE);

        // Built by createPropertyOverride from s_SHOW_STEREOTYPE under the property name portName
        // with the same label key; it must stay after that assignment, because a blank final
        // static field cannot be read before it is assigned.
        s_EDGE_SHOW_STEREOTYPE = factory.createPropertyOverride("portName",
                                                                s_SHOW_STEREOTYPE,
                                                                bundle,
                                                                "PrefShowStereotype",
                                                                s_DISPLAY_GROUP,
                                                                null);

        s_SHOW_PACKAGE =
            factory.createProperty("pathOfClass",
                                   bundle,
                                   "PrefShowPackage",
                                   s_DISPLAY_GROUP,
                                   booleanClass == null ? booleanClass =
                                                        loadClass("java.lang.Boolean") : booleanClass);

        s_SHOW_NAME =
            factory.createProperty("",
                                   bundle,
                                   "PrefShowName",
                                   s_DISPLAY_GROUP,
                                   booleanClass == null ? booleanClass =
                                                        loadClass("java.lang.Boolean") : booleanClass);

        // Integer-typed with a list editor and an enum renderer over the same EdgeType entries;
        // the final argument is null.
        s_EDGE_STYLE =
            factory.createProperty("edgeType",
                                   bundle,
                                   "PrefEdgeType",
                                   s_DISPLAY_GROUP,
                                   integerClass == null ? integerClass =
                                                        loadClass("java.lang.Integer") : integerClass,
                                   new PropertyEditorAdapter(new ListPropertyEditor(bundle,
                                                                                    "EdgeType",
                                                                                    true)),
                                   new EnumDisplayValueRenderer(bundle,
                                                                "EdgeType"),
                                   null);

    }

    private ShapeProperties()
    {
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so the static initializer needs no
     * checked handling.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
