package oracle.bm.data;

import java.util.List;

import oracle.bm.common.IModelerProjectContext;

/**
 * Lists the elements that a package holds, for one kind of model.
 */
public interface PackageElementsFetcher
{
  List getPackageElements(IModelerProjectContext projectContext, DataElement packageRoot)
    throws Exception;
}
