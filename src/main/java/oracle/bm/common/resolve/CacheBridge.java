package oracle.bm.common.resolve;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.resolve.BaseModelBridge;

/**
 * Connects diagrams to the project's model cache: references by cache id resolve to the model
 * elements, and changes in the cache reach the diagram as data change events.
 */
public class CacheBridge extends BaseModelBridge
{
  /** The cache listener of each attached application context. */
  private final Map m_adapters = new HashMap();

  public synchronized void attach(AppContext cx)
  {
    IProjectCache cache = cx instanceof CmnAppContext ? ((CmnAppContext)cx).getModelerCache() : null;
    if (cache == null || m_adapters.containsKey(cx))
      return;
    CacheAdapter adapter = new CacheAdapter(cx);
    m_adapters.put(cx, adapter);
    cache.addCacheListener(adapter);
  }

  public synchronized void dettach(AppContext cx)
  {
    CacheAdapter adapter = (CacheAdapter)m_adapters.remove(cx);
    if (adapter != null)
      ((CmnAppContext)cx).getModelerCache().removeCacheListener(adapter);
  }

  public Object resolve(AppContext cx, ElementReference eref) throws Exception
  {
    if (!(eref.getReferenceID() instanceof CID) || !(cx instanceof CmnAppContext))
      return null;
    return ((CmnAppContext)cx).getModelerProjectContext().resolve(eref);
  }
}
