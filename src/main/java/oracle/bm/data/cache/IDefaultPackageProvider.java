package oracle.bm.data.cache;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

/**
 * Says where new elements of a type go when nobody names a container.
 */
public interface IDefaultPackageProvider
{
  DataElement fetchDefaultPackage(IModelerProjectContext ctx, MetaElement type) throws Exception;

  DataElement fetchDefaultContainer(IModelerProjectContext ctx, MetaElement type) throws Exception;

  MetaElement fetchDefaultContainerME(IModelerProjectContext ctx, MetaElement type)
    throws Exception;
}
