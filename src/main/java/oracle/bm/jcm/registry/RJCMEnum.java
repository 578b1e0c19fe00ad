/*
 * Registry entry for Java enum elements. It builds on RJCMClassifier with the JCMEnum shape class
 * and the type name "JavaEnum", supplies an icon and an image path, and adds a show-enum-values
 * option to the inherited property list. Shape and icon classes are resolved by name once and kept
 * in static fields.
 */
package oracle.bm.jcm.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.jcm.property.JavaClassifierProperties;

public class RJCMEnum extends RJCMClassifier 
{
    public RJCMEnum()
    {
        super(loadJCMEnumShape(), "JavaEnum");
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists.
     */
    private static Class loadJCMEnumShape() {
        Class jcmEnumShape = jcmEnumShapeCache;
        if (jcmEnumShape == null) {
            jcmEnumShape = loadClass("oracle.bm.jcm.shape.JCMEnum");
            jcmEnumShapeCache = jcmEnumShape;
        }
        return jcmEnumShape;
    }

    protected Icon fetchPresentationIcon(int size)
    { 
      // RBaseShape serves only as the class whose getResource resolves the leading-slash path,
      // which is absolute from the class loader's root.
      Class rbaseShape = rbaseShapeCache;
      if (rbaseShape == null) {
        rbaseShape = loadClass("oracle.bm.diagrammer.registry.RBaseShape");
        rbaseShapeCache = rbaseShape;
      }

      return new ImageIcon(
              rbaseShape.getResource(
                    "/oracle/jdevimpl/xml/schema/resource/images/xml_enumeration.png"));
    }

    protected String fetchPresentationImagePath()
    {
      return "/oracle/bm/jcm/images/enumeration.svg";
    }
    
    public PropertyInfo[] getPropertyData()
    {
        // The combined list is built on the first call and then returned from m_propertyData on
        // every later call.
        if (m_propertyData == null)
        {
            m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), 
                new PropertyInfo[] {JavaClassifierProperties.s_SHOW_ENUM_VALUES});
        }
        return m_propertyData;
    }
    
    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    
        private static Class rbaseShapeCache;
        private static Class jcmEnumShapeCache;        
}
