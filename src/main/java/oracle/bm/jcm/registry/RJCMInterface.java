/*
 * Registers the Java interface shape. The constructor hands the classifier shape class and the
 * name "JavaInterface" to the classifier registrar, and the two presentation methods supply the
 * interface icon and image. The property list is the inherited one plus the type-arguments display
 * property. Shape classes are looked up by name on first use and kept in static fields, and a
 * missing class surfaces as NoClassDefFoundError.
 */
package oracle.bm.jcm.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.jcm.property.JavaClassifierProperties;

/**
 * Custom Shape Registrar for Java Interface Shape.
 */
public class RJCMInterface extends RJCMClassifier {
  public RJCMInterface() {
    super(jcmClassifierClass(), "JavaInterface");
  }

  @Override
  protected Icon fetchPresentationIcon(int canvasType) {
    Class baseShape = baseShapeClass();
    // The resource path starts with "/", so getResource searches from the classpath root rather
    // than from the base shape class's package.
    return new ImageIcon(baseShape.getResource("/oracle/jdeveloper/icons/images/interface.png"));
  }

  /**
   * Returns the path to the Interface shape image.
   */
  @Override
  protected String fetchPresentationImagePath() {
    return "/oracle/bm/jcm/images/interface.svg";
  }

  @Override
  public PropertyInfo[] getPropertyData() {
    // The list is built on the first call and cached, so later calls return the same array and
    // never merge the properties a second time.
    if (m_propertyData == null) {
      m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), new PropertyInfo[]{
                                                         JavaClassifierProperties.s_SHOW_TYPE_ARGS});
    }
    return m_propertyData;
  }

  private static Class jcmClassifierClass() {
    if (jcmClassifierType == null) {
      jcmClassifierType = loadClass("oracle.bm.jcm.shape.JCMClassifier");
    }
    return jcmClassifierType;
  }

  private static Class baseShapeClass() {
    if (baseShapeType == null) {
      baseShapeType = loadClass("oracle.bm.diagrammer.registry.RBaseShape");
    }
    return baseShapeType;
  }
  
  static Class loadClass(String className) {
    Class lcls = null;

    try {
      lcls = Class.forName(className);
    } catch (ClassNotFoundException ex) {
      // Converting the checked ClassNotFoundException into an Error with the same message lets the
      // static lookups run without a throws clause.
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return lcls;
  }


  private static Class baseShapeType = null;
  private static Class jcmClassifierType = null;
}
