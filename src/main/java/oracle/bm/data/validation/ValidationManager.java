/*
 * Keeps one shared registry that maps a metamodel handle to its `ValidationFetcher`. Registration
 * and lookup go through a private `ModelHelperRegistry` subclass that only delegates to its
 * superclass. Lookup takes a `MetaModel` and casts the stored helper back to a fetcher.
 */
package oracle.bm.data.validation;

import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

public class ValidationManager
{
    private class ValidationManagerRegistry extends ModelHelperRegistry
    {
        protected synchronized void register(MetaModelHandle modelHandle, Object helper)
        {
            super.register(modelHandle, helper);
        }
        
        public Object getHelper(MetaModel model)
        {
            return super.getHelper(model);
        }
                
        public boolean hasHelpers()
        {
            return super.hasHelpers();
        }
    }

    /*
     * Singleton accessing methods.
     */
    static private ValidationManager s_instance;
    /**
     * Builds the instance on the first call and returns that same instance on later calls.
     */
    static public ValidationManager getInstance()
    {
        if (s_instance == null)
            s_instance = new ValidationManager();
        return s_instance;
    }

    protected ValidationManager()
    {
    }
    
    private ValidationManagerRegistry m_registry = new ValidationManagerRegistry();
    
    public void register(MetaModelHandle modelHandle, ValidationFetcher fetcher)
    {
        m_registry.register(modelHandle, fetcher);
    }
    
    public ValidationFetcher getValidationFetcher(MetaModel model)
    {
        // Only `register` stores helpers here and it accepts only fetchers, so the cast holds. A
        // model with no registration yields whatever `getHelper` returns for it.
        return (ValidationFetcher)m_registry.getHelper(model);
    }
    
    public boolean hasValidationProcesses()
    {
        return m_registry.hasHelpers();
    }
}
