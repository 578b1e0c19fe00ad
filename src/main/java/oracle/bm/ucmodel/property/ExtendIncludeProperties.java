package oracle.bm.ucmodel.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

/**
 * This class contains and manages all the inspector properties that are
 * specific to the UseCase Extend and UseCase Include shapes.
 */
public class ExtendIncludeProperties
{
  // Property for indicating if extend/include connection lines display stereotype labels.
  public static final PropertyInfo s_SHOW_STEREOTYPE;
  /**
   * Private so the class is only a holder for its static property constant and is never
   * instantiated.
   */
  private ExtendIncludeProperties() 
  {
  }
  static 
  {
    // getBundle throws MissingResourceException if this bundle is absent, which fails class
    // initialization and makes every later use of s_SHOW_STEREOTYPE throw.
    ResourceBundle propertyBundle = 
      ResourceBundle.getBundle("oracle.bm.ucmodel.res.DiagramPrefResource");
    // Overrides the generic shape stereotype property, taking its label from the bundle key and
    // keeping it in the shared display group.
    s_SHOW_STEREOTYPE =
        PropertyFactory.getInstance().createPropertyOverride("portName", 
                                                             ShapeProperties.s_SHOW_STEREOTYPE, 
                                                             propertyBundle, 
                                                             "PrefShowExtendIncludeStereotype", 
                                                             ShapeProperties.s_DISPLAY_GROUP, 
                                                             null);
  }
}
