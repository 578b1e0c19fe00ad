package oracle.bm.browse;

import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * This interface can query an element for the composite type that can be created on it and actually create such a type
 */
public interface CompositeCreator{
	
	/**
	 * The composite types this creator can create.
	 * 
	 * @return array of types
	 */
	Object[] getCompositeTypes();
	
	/**
	 * Create the new ocmposite and add the given element as component. All types returned by getCompositeTypes() are tried before createComposite() is called
	 * that supports the given element by the given type.
	 * 
	 * @param paNewComposite a composite type the created object must be instanceof
	 * @param paComponent the named component type to add the given element
	 * @throws CreationFailureException
	 */
	void createComposite(Object paNewComposite, String paComponent)
	throws CreationFailureException;

	/**
	 * Thrown if a composite creation fails
	 * 
	 */
	public static class CreationFailureException 
	extends Exception {
		/** Local help id */
		private String m_helpTag;
		
		
		
		
		/** 
		 * New creation failure exception
		 * 
		 * @param paElement the element the composite is created for
		 * @param paReason a problem description
		 */
		public CreationFailureException(Object paElement, String paReason){			 
			// The message comes from the "CreationFailed.default" resource, with the element and
			// the reason as format arguments. Neither a help tag nor a cause is set.
			this(new ResourcePicker(BundleLoader.getBundle("oracle.bm.browse.res.ModelBrowserResources")).getString("CreationFailed.default", new Object[]{paElement, paReason}),null, null);
		}
		
		
		
		
		/**
		 * New creation failure exception
		 * 
		 * @param pMessage a message describing the problem
		 * @param pHelpTag the local help id
		 * @param paCause a root cause
		 */
		public CreationFailureException(String pMessage, String pHelpTag, Throwable paCause){
			
			// The cause and the help tag may be null; getHelpTag then returns null.
			super(pMessage, paCause);
			
			m_helpTag = pHelpTag;
		}
		
		
		
		
		/** 
		 * The help id
		 * 
		 * @return Local help id
		 */
		public String getHelpTag(){
			return m_helpTag;
		}
	}
}
