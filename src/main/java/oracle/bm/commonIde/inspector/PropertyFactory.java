/*
 * A single shared factory for inspector properties. Every createProperty overload ends in the
 * package-private PropertyInfo constructor and passes null for whatever it does not take. Groups
 * are PropertyInfo.Group objects labelled from a bundle key. An override copies the type, default,
 * editor and renderer of the property it stands for and keeps a link to that property.
 */
package oracle.bm.commonIde.inspector;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyGroup;

/**
 * Makes the inspectable properties and their groups.
 */
public final class PropertyFactory
{
  /**
   * Made once when the class loads; the private constructor keeps this the only instance.
   */
  private static final PropertyFactory s_instance = new PropertyFactory();

  private PropertyFactory()
  {
  }

  public static PropertyFactory getInstance()
  {
    return s_instance;
  }

  public PropertyGroup createPropertyGroup(ResourceBundle bundle, String key)
  {
    return new PropertyInfo.Group(bundle, key);
  }

  public PropertyInfo createProperty(String name, ResourceBundle bundle, String key, PropertyGroup group, Class type)
  {
    // Goes to the full overload with no editor, renderer or linked names, so such a property has
    // no default value either.
    return createProperty(name, bundle, key, group, type, null, null, null);
  }

  public PropertyInfo createProperty(String name, ResourceBundle bundle, String key, PropertyGroup group, Class type,
                                     Object defaultValue)
  {
    // The only overload that sets a default value; it takes no editor or renderer.
    return new PropertyInfo(name, bundle, key, group, type, defaultValue, null, null, null, null);
  }

  public PropertyInfo createProperty(String name, ResourceBundle bundle, String key, PropertyGroup group, Class type,
                                     PropertyEditorFactory editor)
  {
    return createProperty(name, bundle, key, group, type, editor, null, null);
  }

  public PropertyInfo createProperty(String name, ResourceBundle bundle, String key, PropertyGroup group, Class type,
                                     PropertyEditorFactory editor, DisplayValueRenderer renderer, Object[] linkedNames)
  {
    // PropertyInfo turns null linked names into an empty array. With a null renderer,
    // getDisplayValueRenderer hands out a SimpleDisplayValueRenderer.
    return new PropertyInfo(name, bundle, key, group, type, null, editor, renderer, linkedNames, null);
  }

  /** A property stored under another name that stands for an existing one (same type and editor). */
  public PropertyInfo createPropertyOverride(String name, PropertyInfo overridden, ResourceBundle bundle, String key,
                                             PropertyGroup group, Object[] linkedNames)
  {
    // getDisplayValueRenderer never returns null. So an override of a property that had no
    // renderer stores one fixed SimpleDisplayValueRenderer instead of null.
    return new PropertyInfo(name, bundle, key, group, overridden.getType(), overridden.getDefaultValue(),
                            overridden.getEditorFactory(), overridden.getDisplayValueRenderer(), linkedNames, overridden);
  }
}
