package oracle.bm.commonIde;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDefaultPackageProvider;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.meta.MetaElement;

/**
 * Default Package Provider is meant to provide the default location (Package and Container
 * for some meta-types).
 */
class DefaultPackageProvider implements IDefaultPackageProvider {
  public DefaultPackageProvider() {
  }

  /**
   * Ensures and returns the default package inside the default container of the passed meta type.
   * 
   * @param ctx IModelerProjectContext
   * @param me MetaElement
   * @return DataElement default package
   * @throws Exception Exception
   */
  public DataElement fetchDefaultPackage(IModelerProjectContext ctx, MetaElement me) 
    throws Exception {
    IProjectCache cache = ctx.getCache();
    String defaultPackage = ctx.getDefaultPackageName();

    MetaElement me2 = fetchDefaultContainerME(ctx, me);

    // Without a default container meta type there is no package to ensure, and null is returned.
    if (me2 != null) {
      return PackageUtil.ensurePackagePath(cache, defaultPackage, ".$", me2);
    }    
    
    return null;
  }

  /**
   * Retrieve the default container for a specific metatype. Currently always returns null.
   * 
   * @param ctx IModelerProjectContext
   * @param me MetaElement
   * @return DataElement default container
   * @throws Exception Exception
   */
  public DataElement fetchDefaultContainer(IModelerProjectContext ctx, MetaElement me) 
    throws Exception {
    // Always returns null whatever the meta type, so callers must handle an absent default
    // container.
    ctx.getCache();
    ctx.getDefaultPackageName();

    return null;
  }
  
  /**
   * Return the MetaElement describing the default container for the provided metatype.
   * 
   * @param ctx IModelerProjectContext
   * @param me MetaElement
   * @return MetaElement Default Container
   * @throws Exception Exception
   */
  public MetaElement fetchDefaultContainerME(IModelerProjectContext ctx, MetaElement me) 
    throws Exception {
    // The default container is the internal container type registered for the model of the passed
    // meta type.
    return BMCache.getInternalContainerProvider(me.getModel()).getDescriptor().getMetaType();
  }
}
