package oracle.bm.data.cache;

import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.transaction.ITransactionManager;
import oracle.ide.net.URLPath;

/**
 * IProjectCache is the root uml repository cache, which may contain multiple 
 * {@link GenericCacheSegment}. It defines the contract binding the IDE with 
 * internal API objects and the oracle.bm.data readable data layer. It provides a 
 * communication point for plugins, persistence and the UML repository to come together 
 * and interchange information.
 */
public interface IProjectCache extends IPluginManager, ITransactionManager, IPersistenceLoadPublisher,
    IDataChangePublisher, IDataElementManager {

  /**
   * access to the transaction manager.
   */
  ITransactionManager getTransactionManager();

  /**
   * creates a data element for the given element while loading from the given url
   */
  DataElement createDataElementOnLoad(DataElement targetType, URL url);

  /**
   * load data elements from the given file
   */
  boolean loadDataElementFromFile(URL url);

  /**
   * shuts down the data layer
   */
  void shutdown();

  /**
   * Manager of the segments making up this cache, through which segment lookups and purges go.
   */
  CacheSegmentManager getSegmentManager();

  /**
   * called by the provider when the project environment changes and the path must be reset.
   */
  void onProviderPathChanged(IModelerProjectContext context,
      ISharedInstanceURLPathProvider provider, URLPath oldPath, GenericCacheSegment[] oldList,
      URLPath newPath, GenericCacheSegment[] newList);
}
