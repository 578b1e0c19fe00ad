/*
 * A static registry in which every access takes the class lock. Path providers and internal
 * container providers are each kept twice: by metamodel handle, for lookup by metamodel, and in a
 * list without duplicates that keeps registration order. createCache and destroyCache copy the
 * life cycle listener list under the lock and call the listeners outside it. A listener added or
 * removed during a round therefore takes effect only from the next event.
 */
package oracle.bm.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.cache.IInternalContainerProvider;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.ISharedInstanceURLPathProvider;
import oracle.bm.data.cacheimpl.ProjectCacheImpl;
import oracle.bm.data.event.CacheLifeCycleEvent;
import oracle.bm.data.event.CacheLifeCycleListener;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * Registry of what the add-ins give the caches (path providers and top container providers, per
 * metamodel) and the maker of project caches, which tells the cache life cycle listeners.
 */
public final class BMCache
{
  /**
   * A thin wrapper so the static fields below can call register and getHelper.
   */
  private static final class Registry extends ModelHelperRegistry
  {
    void put(MetaModelHandle handle, Object helper)
    {
      register(handle, helper);
    }

    Object find(MetaModel model)
    {
      return getHelper(model);
    }
  }

  private static final Registry s_pathProviders = new Registry();
  /**
   * Holds each provider once, in first-registration order, even when it serves several metamodels.
   */
  private static final List s_pathProviderList = new ArrayList();
  private static final Registry s_containerProviders = new Registry();
  private static final List s_containerProviderList = new ArrayList();
  private static final List s_lifeCycleListeners = new ArrayList();

  private BMCache()
  {
  }

  public static synchronized void registerPathProvider(MetaModelHandle handle,
                                                       ISharedInstanceURLPathProvider provider)
  {
    s_pathProviders.put(handle, provider);
    // A provider registered for a second metamodel is mapped again but not listed twice.
    if (!s_pathProviderList.contains(provider))
      s_pathProviderList.add(provider);
  }

  /**
   * All path providers, in the order registered.
   */
  public static synchronized List getPathProviders()
  {
    // Returns a copy, so callers may change it without touching the registry.
    return new ArrayList(s_pathProviderList);
  }

  /**
   * The providers of the metamodels of the given types, in the order registered.
   */
  public static synchronized List getPathProviders(MetaElement[] types)
  {
    List result = new ArrayList();
    for (int i = 0; i < types.length; i++)
    {
      // A type without a metamodel, or whose metamodel has no provider, adds nothing.
      Object p = (types[i].getModel() == null) ? null : s_pathProviders.find(types[i].getModel());
      if (p != null && !result.contains(p))
        result.add(p);
    }
    // The registration list is filtered down to the providers found. With A, B and C registered
    // and the types yielding C then A, the result is A, C.
    List ordered = new ArrayList(s_pathProviderList);
    ordered.retainAll(result);
    return ordered;
  }

  public static synchronized ISharedInstanceURLPathProvider getPathProvider(MetaModel model)
  {
    return (ISharedInstanceURLPathProvider)s_pathProviders.find(model);
  }

  public static synchronized void registerInternalContainerProvider(MetaModelHandle handle,
                                                                    IInternalContainerProvider provider)
  {
    s_containerProviders.put(handle, provider);
    if (!s_containerProviderList.contains(provider))
      s_containerProviderList.add(provider);
  }

  /**
   * A provider not tied to a metamodel (a library container, say).
   */
  public static synchronized void registerAdditionalInternalContainerProvider(IInternalContainerProvider provider)
  {
    // The provider goes only into the list, so getInternalContainerProviders includes it but a
    // lookup by metamodel does not find it.
    if (!s_containerProviderList.contains(provider))
      s_containerProviderList.add(provider);
  }

  public static synchronized IInternalContainerProvider getInternalContainerProvider(MetaModel model)
  {
    return (IInternalContainerProvider)s_containerProviders.find(model);
  }

  public static synchronized List getInternalContainerProviders()
  {
    return Collections.unmodifiableList(new ArrayList(s_containerProviderList));
  }

  public static synchronized void addCacheLifeCycleListener(CacheLifeCycleListener listener)
  {
    // Adding the same listener twice has no effect, so each listener is told once per event.
    if (!s_lifeCycleListeners.contains(listener))
      s_lifeCycleListeners.add(listener);
  }

  public static synchronized void removeCacheLifeCycleListener(CacheLifeCycleListener listener)
  {
    s_lifeCycleListeners.remove(listener);
  }

  /**
   * Makes the cache of a project and tells the life cycle listeners, which give it its services.
   */
  public static IProjectCache createCache(IModelerProjectContext context)
  {
    // The cache exists before any listener hears of it; listeners receive it in the event.
    IProjectCache cache = new ProjectCacheImpl(context);
    CacheLifeCycleEvent event = new CacheLifeCycleEvent(context, cache);
    Object[] listeners;
    synchronized (BMCache.class)
    {
      listeners = s_lifeCycleListeners.toArray();
    }
    for (int i = 0; i < listeners.length; i++)
      ((CacheLifeCycleListener)listeners[i]).cacheCreated(event);
    return cache;
  }

  /**
   * Tells the listeners and shuts the cache down.
   */
  public static void destroyCache(IProjectCache cache)
  {
    CacheLifeCycleEvent event = new CacheLifeCycleEvent(cache.getModelerProjectContext(), cache);
    Object[] listeners;
    synchronized (BMCache.class)
    {
      listeners = s_lifeCycleListeners.toArray();
    }
    for (int i = 0; i < listeners.length; i++)
      ((CacheLifeCycleListener)listeners[i]).cacheDestroyed(event);
    // Shutdown comes only after every listener has been told about the cache.
    cache.shutdown();
  }
}
