package oracle.bm.common;

import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.AppContext;

/**
 * The application context of a diagram whose model lives in a project's model cache.
 */
public interface CmnAppContext extends AppContext
{
  IModelerProjectContext getModelerProjectContext();

  IProjectCache getModelerCache();

  IUnresolvedElementManager getUnresolvedElementManager();
}
