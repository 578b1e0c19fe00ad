/*
 * Publishes the classifier display options of the Java class diagram as static PropertyInfo
 * constants. Some constants alias existing ShapeProperties or ClassifierProperties objects
 * directly. The rest are built once in the static initializer through the PropertyFactory
 * singleton, either as overrides of a ClassifierProperties base property or as new Boolean
 * properties. Each built property takes its label text from one resource bundle and is placed in
 * the display, attribute or operation group. All values are fixed when the class is first
 * initialized and are read elsewhere, for instance by RJCMClass.
 */
package oracle.bm.jcm.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.typemodel.property.ClassifierProperties;

/**
 * Classifier properties specific to the Java UML diagram. This class is a thin wrapper to
 * ClassifierProperties.java. For documentation see this class first.
 */
public class JavaClassifierProperties {

  // ---------------------------- PROPERTIES --------------------------------------------------

  public static final PropertyInfo s_SHOW_PACKAGE = ShapeProperties.s_SHOW_PACKAGE;
  public static final PropertyInfo s_SHOW_STEREOTYPE = ShapeProperties.s_SHOW_STEREOTYPE;

  /**
   * Blank finals: each must be assigned exactly once in the static block below, which the compiler
   * checks.
   */
  public static final PropertyInfo s_SHOW_FIELDS;
  public static final PropertyInfo s_SHOW_METHODS;
  /**
   * Aliases the base option for other members, so showing inner classes shares its setting with
   * ClassifierProperties.s_SHOW_OTHER.
   */
  public static final PropertyInfo s_SHOW_INNER = ClassifierProperties.s_SHOW_OTHER;

  public static final PropertyInfo s_ATTRIBUTE_FILTER_VISIBILITY;
  public static final PropertyInfo s_ATTRIBUTE_SHOW_STATIC;
  public static final PropertyInfo s_ATTRIBUTE_FILTER_NAME;
  public static final PropertyInfo s_ATTRIBUTE_SHOW_TYPE;
  /**
   * Visibility display reuses the base property object itself rather than an override, unlike the
   * other attribute options.
   */
  public static final PropertyInfo s_ATTRIBUTE_SHOW_VISIBILITY =
    ClassifierProperties.s_ATTRIBUTE_SHOW_VISIBILITY;

  public static final PropertyInfo s_OPERATION_FILTER_VISIBILITY;
  public static final PropertyInfo s_OPERATION_SHOW_STATIC;
  public static final PropertyInfo s_OPERATION_FILTER_NAME;
  public static final PropertyInfo s_OPERATION_SHOW_RETURN_TYPE;
  public static final PropertyInfo s_OPERATION_SHOW_VISIBILITY =
    ClassifierProperties.s_OPERATION_SHOW_VISIBILITY;
  public static final PropertyInfo s_OPERATION_SHOW_PARAMETERS;

  public static final PropertyInfo s_SHOW_TYPE_ARGS;
  public static final PropertyInfo s_SHOW_ENUM_VALUES;

  // ---------------------------- PROPERTIES DECLARATIONS --------------------------------------

  static {
    // The factory and the bundle are used by every property created below; if the bundle cannot be
    // found, getBundle throws MissingResourceException, and in a static initializer that makes
    // class initialization fail and leaves all these constants unavailable.
    PropertyFactory pf = PropertyFactory.getInstance();
    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource");


    // Each override pairs a new key with the ClassifierProperties property it stands in for on
    // this diagram, a bundle key for its label and the inspector group it is listed under; for
    // example s_SHOW_FIELDS is keyed attributesOfClass, replaces s_SHOW_ATTRIBUTES and appears in
    // the display group.
    s_SHOW_FIELDS =
        pf.createPropertyOverride("attributesOfClass",
                                  ClassifierProperties.s_SHOW_ATTRIBUTES,
                                  rb,
                                  "PrefShowAttributes",
                                  ShapeProperties.s_DISPLAY_GROUP,
                                  null);

    s_SHOW_METHODS =
        pf.createPropertyOverride("operationsOfClass",
                                  ClassifierProperties.s_SHOW_OPERATIONS,
                                  rb,
                                  "PrefShowOperations",
                                  ShapeProperties.s_DISPLAY_GROUP,
                                  null);

    // ---------------------------- attribute ----------------------------------------
    
    s_ATTRIBUTE_FILTER_VISIBILITY = 
        pf.createPropertyOverride("attributeFilterVisibility",
                                  ClassifierProperties.s_ATTRIBUTE_FILTER_VISIBILITY,
                                  rb,
                                  "PrefAttributeFilterVisibility",
                                  ClassifierProperties.s_ATTRIBUTE_GROUP,
                                  null);

    // Like the filter-visibility override above, this and the next two attribute overrides go into
    // ClassifierProperties.s_ATTRIBUTE_GROUP, so they are listed together with the base attribute
    // options.
    s_ATTRIBUTE_SHOW_STATIC = 
        pf.createPropertyOverride("attributeShowStatic",
                                  ClassifierProperties.s_ATTRIBUTE_SHOW_STATIC,
                                  rb,
                                  "PrefAttributeShowStatic",
                                  ClassifierProperties.s_ATTRIBUTE_GROUP,
                                  null);

    s_ATTRIBUTE_FILTER_NAME = 
        pf.createPropertyOverride("attributeFilterName",
                                  ClassifierProperties.s_ATTRIBUTE_FILTER_NAME,
                                  rb,
                                  "PrefAttributeFilterName",
                                  ClassifierProperties.s_ATTRIBUTE_GROUP,
                                  null);

    s_ATTRIBUTE_SHOW_TYPE = 
        pf.createPropertyOverride("attributeShowType",
                                  ClassifierProperties.s_ATTRIBUTE_SHOW_TYPE,
                                  rb,
                                  "PrefAttributeShowType",
                                  ClassifierProperties.s_ATTRIBUTE_GROUP,
                                  null);

    // ---------------------------- operation ----------------------------------------
    
    s_OPERATION_FILTER_VISIBILITY = 
        pf.createPropertyOverride("operationFilterVisibility",
                                  ClassifierProperties.s_OPERATION_FILTER_VISIBILITY,
                                  rb,
                                  "PrefOperationFilterVisibility",
                                  ClassifierProperties.s_OPERATION_GROUP,
                                  null);

    // The operation overrides mirror the attribute ones but use the operation group, so the two
    // sets of filters appear separately in the inspector.
    s_OPERATION_SHOW_STATIC = 
        pf.createPropertyOverride("operationShowStatic",
                                  ClassifierProperties.s_OPERATION_SHOW_STATIC,
                                  rb,
                                  "PrefOperationShowStatic",
                                  ClassifierProperties.s_OPERATION_GROUP,
                                  null);

    s_OPERATION_FILTER_NAME = 
        pf.createPropertyOverride("operationFilterName",
                                  ClassifierProperties.s_OPERATION_FILTER_NAME,
                                  rb,
                                  "PrefOperationFilterName",
                                  ClassifierProperties.s_OPERATION_GROUP,
                                  null);

    s_OPERATION_SHOW_RETURN_TYPE = 
        pf.createPropertyOverride("operationShowReturnType",
                                  ClassifierProperties.s_OPERATION_SHOW_RETURN_TYPE,
                                  rb,
                                  "PrefOperationShowReturnType",
                                  ClassifierProperties.s_OPERATION_GROUP,
                                  null);

    s_OPERATION_SHOW_PARAMETERS = 
        pf.createPropertyOverride("operationShowParameters",
                                  ClassifierProperties.s_OPERATION_SHOW_PARAMETERS,
                                  rb,
                                  "PrefOperationShowParameters",
                                  ClassifierProperties.s_OPERATION_GROUP,
                                  null);

    // ---------------------------- uncategorized -----------------------------------
    
    PropertyGroup displayGroup = ShapeProperties.s_DISPLAY_GROUP;
    // Unlike the overrides, type-argument display is a new Boolean property with no base property
    // behind it; it is placed in the shared display group held in displayGroup.
    s_SHOW_TYPE_ARGS = 
        pf.createProperty(
                          "typeParamsOfClass", 
                          rb,
                          "PrefShowTypeParams",
                          displayGroup,
                          Boolean.class);

    // Built the same way as s_SHOW_TYPE_ARGS, with the group read straight from ShapeProperties;
    // both refer to the same group object.
    s_SHOW_ENUM_VALUES =
        pf.createProperty("enumValuesOfClass", rb, "PrefShowEnumVals", ShapeProperties.s_DISPLAY_GROUP,
                          Boolean.class);
  }
  
  /**
   * Private: the class is only a holder of constants and is not instantiated anywhere in it.
   */
  private JavaClassifierProperties() {
  }
  
}
