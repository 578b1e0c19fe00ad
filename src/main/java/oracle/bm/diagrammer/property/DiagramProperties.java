/*
 * Builds the diagram preference group and eleven property descriptors from the DiagramPrefResource
 * bundle and publishes them as public constants. The static initializer creates the group before
 * any descriptor, since each descriptor is placed in it. Every descriptor pairs a property name
 * with a label key and a value type of Boolean, Integer or Float, whose class objects are loaded
 * on first need and cached in private static fields. Three integer descriptors also get a list
 * editor and a display renderer that read from the same bundle entries, so editing and display
 * draw on identical choices.
 */
package oracle.bm.diagrammer.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.EnumDisplayValueRenderer;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.commonIde.inspector.propertyeditor.ListPropertyEditor;

public class DiagramProperties
{
    public static final PropertyGroup s_DIAGRAM_GROUP;

    public final static PropertyInfo s_SHOW_PAGE_BREAKS;

    public final static PropertyInfo s_SHOW_GRID;

    public final static PropertyInfo s_SNAP_TO_GRID;

    public final static PropertyInfo s_GRID_SIZE;

    public final static PropertyInfo s_MAX_ENTRIES_IN_SHAPE_COMPARTMENT;

    public final static PropertyInfo s_MAX_SHAPE_WIDTH;

    public final static PropertyInfo s_LAYOUT_STYLE;

    public final static PropertyInfo s_CONTAINER_LAYOUT_STYLE;

    public final static PropertyInfo s_LAYOUT_DISTANCE;

    public final static PropertyInfo s_PAGE_ORIENTATION;

    public final static PropertyInfo s_ANTIALIAS_TEXT;

    /**
     * Starts null; the page breaks descriptor loads java.lang.Boolean into it, and the grid, snap
     * and antialias descriptors reuse it.
     */
    private static Class booleanClass;

    /**
     * Cached Integer class, loaded by the max entries descriptor and reused by the other five
     * integer descriptors.
     */
    private static Class integerClass;

    /**
     * Holds the Float class for the grid size descriptor, its only user in this class.
     */
    private static Class floatClass;

    /**
     * If the bundle is missing, getBundle throws MissingResourceException and initialization of
     * this class fails, leaving every constant unusable.
     */
    static
    {
        ResourceBundle bundle =
            ResourceBundle.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource");

        PropertyFactory factory = PropertyFactory.getInstance();

        s_DIAGRAM_GROUP = factory.createPropertyGroup(bundle, "PrefDiagramGroup");

        s_SHOW_PAGE_BREAKS =
            factory.createProperty("showPageBreaks",
                                   bundle,
                                   "PrefShowPageBreaks",
                                   s_DIAGRAM_GROUP,
                                   booleanClass == null ? booleanClass =
                                                        loadClass("java.lang.Boolean") : booleanClass);

        s_SHOW_GRID =
            factory.createProperty("showGrid",
                                   bundle,
                                   "PrefShowGrid",
                                   s_DIAGRAM_GROUP,
                                   booleanClass == null ? booleanClass =
                                                        loadClass("java.lang.Boolean") : booleanClass);

        // Registered under the property name enableGrid, while its label comes from key
        // PrefSnapToGrid; the constant name matches neither.
        s_SNAP_TO_GRID =
            factory.createProperty("enableGrid",
                                   bundle,
                                   "PrefSnapToGrid",
                                   s_DIAGRAM_GROUP,
                                   booleanClass == null ? booleanClass =
                                                        loadClass("java.lang.Boolean") : booleanClass);

        // Grid spacing is the one Float-typed descriptor here, so its values can be fractional,
        // unlike the integer sizes below.
        s_GRID_SIZE =
            factory.createProperty("gridSpacing",
                                   bundle,
                                   "PrefGridSize",
                                   s_DIAGRAM_GROUP,
                                   floatClass == null ? floatClass =
                                                      loadClass("java.lang.Float") : floatClass);

        // The descriptor's property name is maxEntriesShownInList, which differs from the constant
        // name.
        s_MAX_ENTRIES_IN_SHAPE_COMPARTMENT =
            factory.createProperty("maxEntriesShownInList",
                                   bundle,
                                   "PrefMaxEntries",
                                   s_DIAGRAM_GROUP,
                                   integerClass == null ? integerClass =
                                                        loadClass("java.lang.Integer") : integerClass);

        s_MAX_SHAPE_WIDTH =
            factory.createProperty("maxWidth",
                                   bundle,
                                   "PrefMaxWidth",
                                   s_DIAGRAM_GROUP,
                                   integerClass == null ? integerClass =
                                                        loadClass("java.lang.Integer") : integerClass);


        // Uses the longer createProperty form: a ListPropertyEditor wrapped in a
        // PropertyEditorAdapter for editing and an EnumDisplayValueRenderer for display, both
        // keyed by the same bundle prefix so the edit list and the shown text come from the same
        // entries; the final argument is null.
        s_LAYOUT_STYLE =
            factory.createProperty("layoutStyle",
                                   bundle,
                                   "PrefDiagramLayoutStyle",
                                   s_DIAGRAM_GROUP,
                                   integerClass == null ? integerClass =
                                   loadClass("java.lang.Integer") : integerClass,
                                   new PropertyEditorAdapter(new ListPropertyEditor(bundle,
                                                                                    "DiagrammerOptionsPanel.DiagramLayoutStyle",
                                                                                    true)),
                                   new EnumDisplayValueRenderer(bundle,
                                                                "DiagrammerOptionsPanel.DiagramLayoutStyle"),
                                   null);

        // Same pattern as the layout style descriptor, but keyed by the ContainerLayoutStyle
        // prefix, so containers get a separate list of choices.
        s_CONTAINER_LAYOUT_STYLE =
            factory.createProperty("containerLayoutStyle",
                                   bundle,
                                   "PrefContainerLayoutStyle",
                                   s_DIAGRAM_GROUP,
                                   integerClass == null ? integerClass =
                                   loadClass("java.lang.Integer") : integerClass,
                                   new PropertyEditorAdapter(new ListPropertyEditor(bundle,
                                                                                    "DiagrammerOptionsPanel.ContainerLayoutStyle",
                                                                                    true)),
                                   new EnumDisplayValueRenderer(bundle,
                                                                "DiagrammerOptionsPanel.ContainerLayoutStyle"),
                                   null);

        s_LAYOUT_DISTANCE =
            factory.createProperty("layoutDistance",
                                   bundle,
                                   "PrefLayoutDistance",
                                   s_DIAGRAM_GROUP,
                                   integerClass == null ? integerClass =
                                                        loadClass("java.lang.Integer") : integerClass);


        // Registered as paperOrientation; its editor and renderer both use the Orientation bundle
        // key.
        s_PAGE_ORIENTATION =
            factory.createProperty("paperOrientation",
                                   bundle,
                                   "PrefPaperOrientation",
                                   s_DIAGRAM_GROUP,
                                   integerClass == null ? integerClass =
                                   loadClass("java.lang.Integer") : integerClass,
                                   new PropertyEditorAdapter(new ListPropertyEditor(bundle,
                                                                                    "Orientation",
                                                                                    true)),
                                   new EnumDisplayValueRenderer(bundle,
                                                                "Orientation"),
                                   null);

        s_ANTIALIAS_TEXT =
            factory.createProperty("antialiasText",
                                   bundle,
                                   "PrefAntialiasText",
                                   s_DIAGRAM_GROUP,
                                   booleanClass == null ? booleanClass =
                                                        loadClass("java.lang.Boolean") : booleanClass);
    }

    /**
     * Private so the class is never instantiated; it only holds its static constants.
     */
    private DiagramProperties()
    {
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the static initializer
     * needs no checked handling; the error aborts class initialization.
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
