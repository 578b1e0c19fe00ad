/*
 * Chooses the data element factory for a meta type. A provider registered for the type's metamodel
 * is asked first. The shared DataElementImplFactory answers when the type has no model, the model
 * has no provider, or the provider returns null. A single lazily made instance holds the
 * registrations.
 */
package oracle.bm.data.element;

import oracle.bm.data.IDataElementFactory;
import oracle.bm.data.cacheimpl.DataElementImplFactory;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * Keeps the element factory providers that add-ins register per metamodel. Types of a model
 * without a provider get the plain DataElementImplFactory.
 */
public class ElementFactory extends ModelHelperRegistry
{
  private static ElementFactory s_instance;

  /**
   * Synchronized so that two threads making the first call at once still get one instance.
   */
  public static synchronized ElementFactory getInstance()
  {
    if (s_instance == null)
      s_instance = new ElementFactory();
    return s_instance;
  }

  protected ElementFactory()
  {
  }

  public void registerDataElementFactoryProvider(MetaModelHandle handle,
                                                 IDataElementFactoryProvider provider)
  {
    register(handle, provider);
  }

  public IDataElementFactory getDataElementFactory(MetaElement type)
  {
    MetaModel model = type.getModel();
    IDataElementFactoryProvider provider =
      (model == null) ? null : (IDataElementFactoryProvider)getHelper(model);
    // The type must not be null, since its model is read before any check.
    IDataElementFactory factory = (provider == null) ? null : provider.getDataElementFactory(type);
    return (factory != null) ? factory : DataElementImplFactory.getInstance();
  }
}
