/*
 * Declares the inspector property descriptors offered for view shapes, all built once in the
 * static initializer from a shared preference resource bundle through the PropertyFactory
 * instance. Two Boolean properties go into the shape display group. A Boolean and a String
 * property go into a view-columns group that the initializer creates first, so that they can refer
 * to it. The private constructor leaves the class as a holder of constants.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

/** Provides properties available on a ViewRelation. */
public class ViewProperties extends RelationProperties
{
  // View Properties Group
  public static final PropertyGroup s_VIEW_COLUMNS_GROUP;
  // Views properties
  public static final PropertyInfo  s_SHOW_RELATION_USAGES;
  public static final PropertyInfo  s_SHOW_DEPENDENCIES_ON_BASE_RELATIONS;
  public static final PropertyInfo  s_SHOW_SQL_EXPRESSION_OF_COLUMN;
  public static final PropertyInfo  s_FILTER_VIEW_COLUMN_NAME;

  // Bundle for properties
  private static final String       BUNDLE = "oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource";

  static
  {
    // Load bundle of view preferences
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE);
    PropertyFactory factory = PropertyFactory.getInstance();
    // Must be assigned before the two column properties below, which pass this group as their
    // group argument.
    s_VIEW_COLUMNS_GROUP = factory.createPropertyGroup(bundle, "PrefViewColumnsGroup");

    s_SHOW_RELATION_USAGES = factory.createProperty("otherInfoOfClass", bundle, "PrefShowRelationUsages", ShapeProperties.s_DISPLAY_GROUP, loadClass("java.lang.Boolean"));

    s_SHOW_DEPENDENCIES_ON_BASE_RELATIONS = factory.createProperty("showingDependencies", bundle, "PrefShowDependenciesOnBaseRelations", ShapeProperties.s_DISPLAY_GROUP, loadClass("java.lang.Boolean"));

    // The last argument sets the value type the inspector edits, Boolean here and String for the
    // filter property that follows.
    s_SHOW_SQL_EXPRESSION_OF_COLUMN = factory.createProperty("attributeShowType", bundle, "PrefShowSQLExpression", s_VIEW_COLUMNS_GROUP, loadClass("java.lang.Boolean"));
    s_FILTER_VIEW_COLUMN_NAME = factory.createProperty("attributeFilterName", bundle, "PrefFilterViewColumnName", s_VIEW_COLUMNS_GROUP, loadClass("java.lang.String"));
  }

  static Class loadClass(final String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Rewraps the checked exception as an Error because the static initializer that calls this
      // helper cannot throw checked exceptions. A missing class then fails class initialization.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /** Constructor disallowed. */
  private ViewProperties()
  {
    super();
  }

}
