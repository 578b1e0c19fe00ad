/*
 * Lazily created singleton that maps meta-model handles to SecondaryUpdateFetcher helpers through
 * a private ModelHelperRegistry subclass. Callers register a fetcher for a MetaModelHandle and
 * later look one up by MetaModel. The registry is static and is created once by whichever
 * constructor runs first, so any instance built directly by a subclass shares it with the
 * singleton.
 */
package oracle.bm.data.secondary;

import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

public class SecondaryUpdateManager {
	
	private class SecondaryUpdateManagerRegistry extends ModelHelperRegistry {
		
		/**
		 * @see oracle.bm.meta.ModelHelperRegistry#register(oracle.bm.meta.MetaModelHandle, Object)
		 */
		protected synchronized void register(MetaModelHandle metaModelHandle, Object helper) {
			// The override adds synchronization on the registry instance around the inherited
			// registration.
			super.register(metaModelHandle, helper);
		}
		
		/**
		 * @see oracle.bm.meta.ModelHelperRegistry#getHelper(MetaModel)
		 */
		public Object getHelper(MetaModel model) {
			return super.getHelper(model);
		}
		
		/**
		 * @see oracle.bm.meta.ModelHelperRegistry#hasHelpers()
		 */
		public boolean hasHelpers() {
			return super.hasHelpers();
		}
		
	}

	/**
	 * This field is static and assigned by the first constructor only. All managers therefore share
	 * the same registry.
	 */
	private static SecondaryUpdateManagerRegistry m_registry;
	private static SecondaryUpdateManager s_instance;
	

	/**
	 * Synchronizing on the class makes the null check and the creation one step, so concurrent
	 * first calls get a single instance.
	 */
	public static synchronized SecondaryUpdateManager getInstance() {
		if (s_instance == null) {
			s_instance = new SecondaryUpdateManager();
		}
		return s_instance;
	}

	/**
	 * Construct a new instance of <code>SecondaryUpdateManager</code>.
	 */
	protected SecondaryUpdateManager() {
		// This locks the same class monitor that getInstance holds, so the registry is created
		// only once, even when constructors run outside getInstance.
		synchronized (SecondaryUpdateManager.class) {
			if (m_registry == null) {
				m_registry = new SecondaryUpdateManagerRegistry();
			}
		}
	}

	public void register(MetaModelHandle mmHandle, SecondaryUpdateFetcher suFetcher) {
		m_registry.register(mmHandle, suFetcher);
	}

	public SecondaryUpdateFetcher getSecondaryUpdateFetcher(MetaModel mmodel) {
		// register accepts only SecondaryUpdateFetcher. Because the registry class is private,
		// this cast holds for every entry added through this class.
		return (SecondaryUpdateFetcher) m_registry.getHelper(mmodel);
	}
	
}
