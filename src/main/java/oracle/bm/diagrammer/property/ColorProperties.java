/*
 * Builds a color-and-font property group and five property descriptors from the
 * DiagramPrefResource bundle and publishes them as public constants. The static initializer
 * creates the group first, then each descriptor from a property name, a label key in the bundle,
 * that group and a value type. Four descriptors use java.awt.Color and one uses java.awt.Font;
 * each class is looked up on first need and cached in a private static field for reuse.
 */
package oracle.bm.diagrammer.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;

public class ColorProperties
{
    public static final PropertyGroup s_COLOR_GROUP;

    public final static PropertyInfo s_FILL_COLOR;

    public final static PropertyInfo s_LINE_COLOR;

    public final static PropertyInfo s_FONT_COLOR;

    public final static PropertyInfo s_FONT_TYPE;

    public final static PropertyInfo s_SECONDARY_COLOR;

    /**
     * Starts null; the fill color descriptor loads java.awt.Color into it, and the line, secondary
     * and font color descriptors reuse the cached value.
     */
    private static Class colorClass;

    private static Class fontClass;

    /**
     * If the bundle is missing, getBundle throws MissingResourceException, which fails
     * initialization of this class, and none of its constants becomes usable.
     */
    static
    {
        ResourceBundle bundle =
            ResourceBundle.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource");

        PropertyFactory factory = PropertyFactory.getInstance();

        s_COLOR_GROUP = factory.createPropertyGroup(bundle, "PrefGroupColorFont");

        s_FILL_COLOR =
            factory.createProperty("fillColor",
                                   bundle,
                                   "PrefFillColor",
                                   s_COLOR_GROUP,
                                   colorClass == null ? colorClass =
                                                      loadClass("java.awt.Color") :
                                                      colorClass);

        s_LINE_COLOR =
            factory.createProperty("lineColor",
                                   bundle,
                                   "PrefLineColor",
                                   s_COLOR_GROUP,
                                   colorClass == null ? colorClass =
                                                      loadClass("java.awt.Color") : colorClass);

        s_SECONDARY_COLOR =
            factory.createProperty("secondaryColor",
                                   bundle,
                                   "PrefSecondaryColor",
                                   s_COLOR_GROUP,
                                   colorClass == null ? colorClass =
                                                      loadClass("java.awt.Color") : colorClass);

        s_FONT_COLOR =
            factory.createProperty("fontColor",
                                   bundle,
                                   "PrefFontColor",
                                   s_COLOR_GROUP,
                                   colorClass == null ? colorClass =
                                                      loadClass("java.awt.Color") : colorClass);

        s_FONT_TYPE =
            factory.createProperty("fontType",
                                   bundle,
                                   "PrefFontType",
                                   s_COLOR_GROUP,
                                   fontClass == null ? fontClass =
                                                     loadClass("java.awt.Font") : fontClass);
    }

    private ColorProperties()
    {
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the
     * static initializer can call it without a try block; the error then aborts class
     * initialization.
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
