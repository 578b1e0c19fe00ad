package oracle.bm.browse.meta;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * Helps finding the reference owning a type
 */
public class CompositeReferenceFactoryRegistry extends ModelHelperRegistry implements CompositeReferenceFactory { 
    /** The singleton */
    private static final CompositeReferenceFactoryRegistry INSTANCE = new CompositeReferenceFactoryRegistry();
    
    
    
    
    /**
     * No instances.
     */
    private CompositeReferenceFactoryRegistry() {
    }

    
    
    
    /**
     * Finds the composite reference the type can be added to. 
     *  
     * @param paType the type to find the reference for
     * @return the reference or null if none
     */
    public MetaReference findCompositeReference(MetaElement paType){
    	// A type's own owning reference always wins. Otherwise the factories registered for the
    	// models of its assignable-from types are asked, from the last one back. Models without a
    	// factory are skipped, and the first non-null reference is used. The result is null if
    	// none answers.
    	MetaReference aReference = paType.getOwningReference();
    	
    	// try to get owning reference first
    	if (aReference==null){
    		MetaElementList aRelatives = paType.getAssignableFroms();

    		for (int i=aRelatives.size()-1; i>=0; i--){
    			CompositeReferenceFactory aFactory = (CompositeReferenceFactory)getHelper(aRelatives.get(i).getModel());
    			
    			if (aFactory!=null){   
    				aReference = aFactory.findCompositeReference(paType);
    				
    				if (aReference!=null)
    					break;
    			}
    		}
    	}
    	
    	return aReference;
    }
    
	/**
     * Registers a factory for the given model.
     * 
     * @param paNamespace the model to register the helper for
     * @param paFactory the composite reference factory to register
     */
    public void registerFactory(MetaModelHandle paNamespace, CompositeReferenceFactory paFactory) {
        register(paNamespace, paFactory);
    }

    
    
    
    /** 
     * The singleton
     *  
     * @return the singleton
     */
    public static CompositeReferenceFactoryRegistry getInstance() {
        return INSTANCE;
    }
}
