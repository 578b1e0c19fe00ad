/*
 * Routes requests to customize how a property is displayed to the PropertyCustomizer registered
 * for a meta element's model, and is itself a PropertyCustomizer so callers need only one entry
 * point. A request first checks that the element has the property, then asks that model's
 * customizer. If that customizer declines, the same search repeats on each supertype until one
 * returns true. Customizers are stored and looked up by model through the inherited register and
 * getHelper pair, on the single instance returned by getInstance.
 */
package oracle.bm.edit.inspector.customizer;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * Base Helper for accessing PropertyCustomizer objects via MetaModelHandle
 * keys.
 *
 * @see MetaModelHandle
 * @see ModelHelperRegistry
 */
public final class PropertyCustomizerRegistry extends ModelHelperRegistry
  implements PropertyCustomizer
{
  /**
   * Singleton of this class.
   */
  private static final PropertyCustomizerRegistry s_INSTANCE =
    new PropertyCustomizerRegistry();

  /**
   * Private so that the static instance handed out by getInstance is the only one outside code can
   * reach.
   */
  private PropertyCustomizerRegistry()
  {
  }

  public boolean customizePropertyDisplay(DataElement element,
                                          MetaElement metaElement,
                                          MetaProperty metaProperty,
                                          PropertyDisplay display)
  {
    return customizePropertyDisplayImpl(element, metaElement, metaProperty, display);
  }

  /**
   * Registers a customizer by using a model handle.
   * 
   * @param handle the meta model handle
   * @param customizer the {@link PropertyCustomizer} for the model
   */
  public void registerCustomizer(MetaModelHandle handle,
                                 PropertyCustomizer customizer)
  {
    register(handle, customizer);
  }

  private boolean customizePropertyDisplayImpl(DataElement element,
                                               MetaElement metaElement,
                                               MetaProperty metaProperty,
                                               PropertyDisplay display)
  {
    // The check runs again at every level of recursion, so a supertype lacking the property ends
    // its branch with false without consulting its customizer.
    if (!metaElement.hasProperty(metaProperty))
      return false;

    PropertyCustomizer customizer =
      (PropertyCustomizer) getHelper(metaElement.getModel());

    // A null helper means no customizer is registered for this model, and the search falls through
    // to the supertypes.
    if (customizer != null)
    {
      if (customizer.customizePropertyDisplay(element, metaElement, metaProperty, display))
        return true;
    }

    MetaElementList supertypes = metaElement.getSupertypes();
    // Supertypes are tried from the last index to the first, and each one's whole chain is
    // searched before the next. With supertypes [A, B], B and B's own supertypes are tried before
    // A.
    for (int i = supertypes.size() - 1; i >= 0; i--)
    {
      if (customizePropertyDisplayImpl(element, supertypes.get(i), metaProperty, display))
        return true;
    }
    return false;
  }

  public static PropertyCustomizerRegistry getInstance()
  {
    return s_INSTANCE;
  }

}
