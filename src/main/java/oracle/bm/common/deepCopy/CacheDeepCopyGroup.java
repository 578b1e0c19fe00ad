package oracle.bm.common.deepCopy;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.DeepCopyGroup;

/**
 * Class for deciding when to create and close the cacheTransactions
 */
public class CacheDeepCopyGroup implements DeepCopyGroup {
    public static String s_CACHE_GROUP = "CacheDeepCopyGroup";

    // starts the cache transaction at the beginning of the deep copy
    public Object initializeDeepCopy(Diagram sourceDiagram) {
        // The returned cache is the handle that finishDeepCopy later gets back, so the transaction
        // is opened and closed on the same cache.
        CmnAppContext appContext = (CmnAppContext) sourceDiagram.getApplicationContext();
        IProjectCache cache = appContext.getModelerCache();
        cache.getTransactionManager().openTransaction();
        return cache;
    }
    
    // commit the cache transaction at the end of the deepCopy
    public void finishDeepCopy(Object initializeDeepCopyReturn,
                               @SuppressWarnings("unused") DeepCopyFacility.DeepCopyResult rslt) {
        // Expects exactly the object returned by initializeDeepCopy; anything else fails this
        // cast.
        IProjectCache cache = (IProjectCache) initializeDeepCopyReturn;
        try {
            cache.getTransactionManager().closeTransaction();
        } catch (UnresolvedElementException e) {
            // it got closed, so don't need to abort
        } catch (NoActiveTransactionException e) {
            // if it is no longer open, then there must be some error
            // but we don't care.
        } catch (ValidationException e) {
            // close transaction failed. Abort the entire thing.
            try {
               // Only a validation failure leads to an abort. A transaction that is already gone
               // at this point is ignored, as it is on close.
               cache.getTransactionManager().abortTransaction();
            } catch (NoActiveTransactionException e1) {
                // ignore it, since there is nothing to clean up
            }
        }
    }
}
