package oracle.bm.typemodel.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.EnumDisplayValueRenderer;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.commonIde.inspector.propertyeditor.ListPropertyEditor;
import oracle.bm.diagrammer.property.ShapeProperties;

/**
 * Holds the inspector properties for classifier shapes, built once and shared as constants.
 */
public class ClassifierProperties
{
  /**
   * Attribute info group for attributes
   */
  public static final PropertyGroup s_ATTRIBUTE_GROUP;

  /**
   * Operation info group for operations
   */
  public static final PropertyGroup s_OPERATION_GROUP;

  /**
   * Classifier Shape - property for toggling the Display of Attributes 
   */
  public static final PropertyInfo s_SHOW_ATTRIBUTES;

  /**
   * Classifier Shape - property for toggling the Display of Operations 
   */
  public static final PropertyInfo s_SHOW_OPERATIONS;
  
  /**
   * Classifier Shape - property for toggling the Display of Other Element Types 
   */
  public static final PropertyInfo s_SHOW_OTHER;

  /**
   * Classifier Shape - Attribute Compartment property to hide attributes 
   * based on visibility.
   */
  public static final PropertyInfo s_ATTRIBUTE_FILTER_VISIBILITY;

  /**
   * Classifier Shape - Attribute Compartment property to toggle the 
   * alphabetical sort of attributes.
   */
  public static final PropertyInfo s_ATTRIBUTE_SORT_ALPHA;

  /**
   * Classifier Shape - Attribute Compartment property to toggle the 
   * Display of static attributes.
   */
  public static final PropertyInfo s_ATTRIBUTE_SHOW_STATIC;

  /**
   * Classifier Shape - Attribute Compartment property to the filter
   * attributes based on naming pattern.
   */
  public static final PropertyInfo s_ATTRIBUTE_FILTER_NAME;

  /**
   * Classifier Shape - Attribute Compartment property Display 
   * attribute Type Info.
   */
  public static final PropertyInfo s_ATTRIBUTE_SHOW_TYPE;

  /**
   * Classifier Shape - Attribute Compartment property Display 
   * attributes' visiblity.
   */
  public static final PropertyInfo s_ATTRIBUTE_SHOW_VISIBILITY;

  /**
   * Classifier Shape - Operation Compartment property to hide operations 
   * based on visibility.
   */
  public static final PropertyInfo s_OPERATION_FILTER_VISIBILITY;

  /**
   * Classifier Shape - Operation Compartment property to toggle the 
   * alphabetical sort of operations.
   */
  public static final PropertyInfo s_OPERATION_SORT_ALPHA;

  /**
   * Classifier Shape - Operation Compartment property to toggle the 
   * Display of static operations.
   */
  public static final PropertyInfo s_OPERATION_SHOW_STATIC;

  /**
   * Classifier Shape - Operation Compartment property to the filter
   * operations based on naming pattern.
   */
  public static final PropertyInfo s_OPERATION_FILTER_NAME;

  /**
   * Classifier Shape - Operation Compartment property show
   * return type Info.
   */
  public static final PropertyInfo s_OPERATION_SHOW_RETURN_TYPE;

  /**
   * Classifier Shape - Operation Compartment property Display 
   * operations' visiblity.
   */
  public static final PropertyInfo s_OPERATION_SHOW_VISIBILITY;

  /**
   * Classifier Shape - Operation Compartment property controlling
   * how parameters of operations are displayed.
   */
  public static final PropertyInfo s_OPERATION_SHOW_PARAMETERS;

  /**
   * Every static final field above must be assigned exactly once here, and the compiler rejects a
   * missing or second assignment. A missing bundle makes getBundle throw and fails class
   * initialization.
   */
  static
  {
    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.bm.typemodel.res.DiagramPrefResource");

    PropertyFactory factory = PropertyFactory.getInstance();
    // The groups are created before any property that uses them. They are blank finals, so reading
    // them earlier in this block would not compile.
    s_ATTRIBUTE_GROUP =
        factory.createPropertyGroup(rb, "PrefGroupAttributes");
    s_OPERATION_GROUP =
        factory.createPropertyGroup(rb, "PrefGroupOperations");
    // These three toggles join the shared ShapeProperties.s_DISPLAY_GROUP. The compartment options
    // below go into this class's own two groups.
    s_SHOW_ATTRIBUTES =
        factory.createProperty("attributesOfClass", rb,
                               "PrefShowAttributes",
                               ShapeProperties.s_DISPLAY_GROUP, 
                               Boolean.class);
    s_SHOW_OPERATIONS =
        factory.createProperty("operationsOfClass", rb,
                               "PrefShowOperations",
                               ShapeProperties.s_DISPLAY_GROUP, 
                               Boolean.class);
    s_SHOW_OTHER =
        factory.createProperty("otherInfoOfClass", rb,
                               "PrefShowOther",
                               ShapeProperties.s_DISPLAY_GROUP, 
                               Boolean.class);
    // Unlike the other Boolean properties, the two sort properties pass Boolean.TRUE as an extra
    // argument.
    s_ATTRIBUTE_SORT_ALPHA =
        factory.createProperty("attributeSortAlpha", rb,
                                "PrefAttributeSortAlpha", 
                                s_ATTRIBUTE_GROUP, 
                                Boolean.class,
                                Boolean.TRUE);
    // This is String-valued and edited through a ListPropertyEditor built from the key
    // "AttributeOptionsPanel.FilterByVisbility". That key is looked up exactly as spelled.
    s_ATTRIBUTE_FILTER_VISIBILITY =
        factory.createProperty("attributeFilterVisibility", rb,
                               "PrefAttributeFilterVisibility", 
                               s_ATTRIBUTE_GROUP, 
                               String.class,
                               new PropertyEditorAdapter
                                    (new ListPropertyEditor(rb,
                                              "AttributeOptionsPanel.FilterByVisbility",
                                              false)));
                                     
    s_ATTRIBUTE_SHOW_STATIC =
        factory.createProperty("attributeShowStatic", rb, 
                               "PrefAttributeShowStatic",
                               s_ATTRIBUTE_GROUP, 
                               Boolean.class);
    // Free-text String with no custom editor, unlike the visibility filters.
    s_ATTRIBUTE_FILTER_NAME =
        factory.createProperty("attributeFilterName", rb, 
                               "PrefAttributeFilterName",
                               s_ATTRIBUTE_GROUP, 
                               String.class);
    s_ATTRIBUTE_SHOW_TYPE =
        factory.createProperty("attributeShowType", rb,
                               "PrefAttributeShowType",
                               s_ATTRIBUTE_GROUP, 
                               Boolean.class);
    s_ATTRIBUTE_SHOW_VISIBILITY =
        factory.createProperty("attributeShowVisibility", rb,
                               "PrefAttributeShowVisibility", 
                               s_ATTRIBUTE_GROUP, 
                               Boolean.class);
    s_OPERATION_SORT_ALPHA =
        factory.createProperty("operationSortAlpha", rb,
                               "PrefOperationSortAlpha", 
                               s_OPERATION_GROUP, 
                               Boolean.class,
                               Boolean.TRUE);
    // This mirrors the attribute visibility filter, using its own key
    // "OperationOptionsPanel.FilterByVisbility", spelled the same way.
    s_OPERATION_FILTER_VISIBILITY =
        factory.createProperty("operationFilterVisibility", rb,
                               "PrefOperationFilterVisibility",
                               s_OPERATION_GROUP, 
                               String.class,
                               new PropertyEditorAdapter
                                    (new ListPropertyEditor(rb,
                                              "OperationOptionsPanel.FilterByVisbility", 
                                              false)));
                                      
    s_OPERATION_SHOW_STATIC =
        factory.createProperty("operationShowStatic", rb,
                               "PrefOperationShowStatic",
                               s_OPERATION_GROUP, 
                               Boolean.class);
    s_OPERATION_FILTER_NAME =
        factory.createProperty("operationFilterName", rb,
                               "PrefOperationFilterName", 
                               s_OPERATION_GROUP, 
                               String.class);
    s_OPERATION_SHOW_RETURN_TYPE =
        factory.createProperty("operationShowReturnType", rb,
                               "PrefOperationShowReturnType", 
                               s_OPERATION_GROUP, 
                               Boolean.class);
    s_OPERATION_SHOW_VISIBILITY =
        factory.createProperty("operationShowVisibility", rb,
                               "PrefOperationShowVisibility", 
                               s_OPERATION_GROUP, 
                               Boolean.class);
    // This is the only Integer-valued property. Its editor and its renderer both use the key
    // "OperationOptionsPanel.ShowParameters", so renaming the key means changing both. The editor
    // gets true here, while the visibility filters pass false.
    s_OPERATION_SHOW_PARAMETERS =
        factory.createProperty("operationShowParameters", rb,
                               "PrefOperationShowParameters", 
                               s_OPERATION_GROUP, 
                               Integer.class,
                               new PropertyEditorAdapter(
                                     new ListPropertyEditor(rb, "OperationOptionsPanel.ShowParameters", true)),
                                     new EnumDisplayValueRenderer(rb,
                                        "OperationOptionsPanel.ShowParameters"), null);
  }

  /**
   * Never instantiated; only the static fields are used.
   */
  private ClassifierProperties()
  {
    super();
  }
}
