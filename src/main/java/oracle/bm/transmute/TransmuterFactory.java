package oracle.bm.transmute;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * Registry mapping each metamodel to its ITransmuterProvider, reached through one shared instance.
 */
public class TransmuterFactory extends ModelHelperRegistry {
  
  private static TransmuterFactory s_INSTANCE = null;
  
  /**
   * Returns an instance of this class.
   * 
   * @return an instance of this class.
   */
  public static final synchronized TransmuterFactory getInstance() {
    // The method is synchronized on the class, so concurrent first calls still create only one
    // instance.
    if (s_INSTANCE == null) {
      s_INSTANCE = new TransmuterFactory();
    }
    return s_INSTANCE;
  }
  
  /**
   * Default constructor.
   */
  private TransmuterFactory() {
    super();
  }
  
  /**
   * Registers a transmuter provider for a particular model.
   * 
   * @param  modelHandle The model type for which the transmuter provider is to be registered.
   * @param  transmuterProvider The provider for the model.
   */
  public final void registerTransmuterProvider(MetaModelHandle modelHandle, 
                                               ITransmuterProvider transmuterProvider) {
    register(modelHandle, transmuterProvider);
  }
  
  /**
   * Creates a transmuter for a particular metamodel, from one metaclass to another.
   * 
   * @param  from The source element.
   * @param  to The element to which to transmute the source element.
   * @return Return the transmuter.
   */
  public ITransmuter createTransmuter(MetaElement from, MetaElement to) 
                                                throws NoTransmuterException {
    if (from == null) {
      throw new IllegalArgumentException("Must pass in non-null 'from'");
    }
    if (to == null) {
      throw new IllegalArgumentException("Must pass in non-null 'to'");
    }
    
    MetaModel model = from.getModel();
    // Both ends must belong to the same metamodel object; this compares identity, not equals.
    if (to.getModel() != model) {
      throw new IllegalArgumentException("Source and destination types are from different metamodels");
    }
    
    ITransmuterProvider provider = getTransmuterProvider(model);
    if (provider == null) {
      // The message is the metamodel name, so the caller can tell which model lacks a provider.
      throw new NoTransmuterException(model.getName());
    }
    
    return provider.getTransmuter(from, to);
  }
  
  protected final ITransmuterProvider getTransmuterProvider(MetaModel model) {
    // Throws ClassCastException if a helper that is not an ITransmuterProvider was registered for
    // this model.
    return (ITransmuterProvider) this.getHelper(model);
  }
  
}
