/*
 * Defines the inspector properties for table shapes on top of those inherited from
 * RelationProperties. The static initializer loads the DiagramPrefResource bundle, creates a
 * columns group and a constraints group, then asks the shared PropertyFactory for each property
 * with a key, a bundle label key, a group and a value type. Flags are typed Boolean and filters
 * String; both classes are looked up once by name and cached in static fields. A show-constraints
 * flag sits in the shape display group, column settings go to the columns group, and per-kind
 * constraint flags and filters go to the constraints group.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class TableProperties extends RelationProperties {
    /**
     * Group that the column datatype flag and the column exclusion filter are placed in.
     */
    public static final PropertyGroup s_COLUMNS_GROUP;
    /**
     * Group holding the primary, unique, foreign and check constraint flags, their column or
     * condition flags, and their three String filters.
     */
    public static final PropertyGroup s_CONSTRAINTS_GROUP;
    public static final PropertyInfo s_SHOW_CONSTRAINTS;
    public static final PropertyInfo s_SHOW_COLUMN_DATATYPE;
    public static final PropertyInfo s_EXCLUDE_COLUMNS_FILTER;
    public static final PropertyInfo s_SHOW_PRIMARY_KEY;
    public static final PropertyInfo s_SHOW_UNIQUE_KEYS;
    public static final PropertyInfo s_SHOW_FOREIGN_KEYS;
    public static final PropertyInfo s_SHOW_CHECK_CONSTRAINTS;
    public static final PropertyInfo s_SHOW_PK_UK_COLUMNS;
    public static final PropertyInfo s_SHOW_FK_COLUMNS;
    public static final PropertyInfo s_SHOW_CHECK_CONSTRAINT_COLUMNS;
    public static final PropertyInfo s_EXCLUDE_PK_UK_FILTER;
    public static final PropertyInfo s_EXCLUDE_FK_FILTER;
    public static final PropertyInfo s_EXCLUDE_CHECK_CONSTRAINT_FILTER;

    /**
     * Private, so the class cannot be instantiated from outside; super() runs the protected
     * RelationProperties constructor.
     */
    private TableProperties() {
        super();
    }

    /**
     * One cache per value type, each filled by its first ternary below and reused by the rest;
     * they are separate from the same-named field in RelationProperties because private statics
     * are not inherited.
     */
    private static Class cachedBooleanClass;
    private static Class cachedStringClass;

    /**
     * Hides RelationProperties.loadClass with the same behaviour: a missing class becomes
     * NoClassDefFoundError, an Error, which is rethrown as it is out of the static initializer and
     * leaves the class uninitialized.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {

        ResourceBundle prefBundle =
            ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");


        PropertyFactory propFactory = PropertyFactory.getInstance();

        // Both groups are created before any property that names them; as blank finals they cannot
        // be read earlier without a compile error.
        s_COLUMNS_GROUP =
                propFactory.createPropertyGroup(prefBundle, "PrefColumnsGroup");

        s_CONSTRAINTS_GROUP =
                propFactory.createPropertyGroup(prefBundle, "PrefConstraintsGroup");

        // Goes in the shape display group, like the inherited schema and columns flags, not in the
        // constraints group.
        s_SHOW_CONSTRAINTS =
                propFactory.createProperty("otherInfoOfClass", prefBundle,
                                           "PrefShowConstraints",
                                           ShapeProperties.s_DISPLAY_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

        s_SHOW_COLUMN_DATATYPE =
                propFactory.createProperty("attributeShowType", prefBundle,
                                           "PrefShowColumnDatatype",
                                           s_COLUMNS_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

        // First String-typed property, so this call loads java.lang.String into cachedStringClass;
        // the three constraint filters below reuse it.
        s_EXCLUDE_COLUMNS_FILTER =
                propFactory.createProperty("attributeFilterName", prefBundle,
                                           "PrefExcludeColumnsFilter",
                                           s_COLUMNS_GROUP, cachedStringClass == null ? cachedStringClass =loadClass("java.lang.String") : cachedStringClass);

        // One flag per constraint kind: primary key, unique keys, foreign keys and check
        // constraints.
        s_SHOW_PRIMARY_KEY =
                propFactory.createProperty("ShowPK", prefBundle,
                                           "PrefShowPrimaryKey",
                                           s_CONSTRAINTS_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

        s_SHOW_UNIQUE_KEYS =
                propFactory.createProperty("ShowUKs", prefBundle,
                                           "PrefShowUniqueKeys",
                                           s_CONSTRAINTS_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

        s_SHOW_FOREIGN_KEYS =
                propFactory.createProperty("ShowFKs", prefBundle,
                                           "PrefShowForeignKeys",
                                           s_CONSTRAINTS_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

        s_SHOW_CHECK_CONSTRAINTS =
                propFactory.createProperty("ShowChecks", prefBundle,
                                           "PrefShowCheckConstraints",
                                           s_CONSTRAINTS_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);


        // Detail flags for the kinds above: one for key columns shared by primary and unique keys,
        // one for foreign-key columns, and one whose bundle label key names the check condition.
        s_SHOW_PK_UK_COLUMNS =
                propFactory.createProperty("uniqueShowColumns", prefBundle,
                                           "PrefShowPKUKColumns",
                                           s_CONSTRAINTS_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

        s_SHOW_FK_COLUMNS =
                propFactory.createProperty("foreignShowColumns", prefBundle,
                                           "PrefShowFKColumns",
                                           s_CONSTRAINTS_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

        s_SHOW_CHECK_CONSTRAINT_COLUMNS =
                propFactory.createProperty("checkShowCondition", prefBundle,
                                           "PrefShowCheckCondition",
                                           s_CONSTRAINTS_GROUP, cachedBooleanClass == null ? cachedBooleanClass =loadClass("java.lang.Boolean") : cachedBooleanClass);

        // One String filter per constraint family, with primary and unique keys again sharing one.
        s_EXCLUDE_PK_UK_FILTER =
                propFactory.createProperty("uniqueFilter", prefBundle,
                                           "PrefPKUKFilter",
                                           s_CONSTRAINTS_GROUP, cachedStringClass == null ? cachedStringClass =loadClass("java.lang.String") : cachedStringClass);

        s_EXCLUDE_FK_FILTER =
                propFactory.createProperty("foreignKeyFilter", prefBundle,
                                           "PrefFKFilter",
                                           s_CONSTRAINTS_GROUP, cachedStringClass == null ? cachedStringClass =loadClass("java.lang.String") : cachedStringClass);

        s_EXCLUDE_CHECK_CONSTRAINT_FILTER =
                propFactory.createProperty("checkFilter", prefBundle,
                                           "PrefCheckFilter",
                                           s_CONSTRAINTS_GROUP, cachedStringClass == null ? cachedStringClass =loadClass("java.lang.String") : cachedStringClass);

    }
}
