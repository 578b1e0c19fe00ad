/*
 * Declares the hooks for one metamodel's packages: preprocessing names, the default package type,
 * finding or creating a package by name and path, and whether empty packages are allowed.
 */
package oracle.bm.data.cache;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

/**
 * Finds or makes the packages of one metamodel (see PackageUtil.ensurePackagePath).
 */
public interface IPackageBuilder
{
  String preProcessName(IModelerProjectContext project, String value);

  MetaElement getDefaultPackageType();

  DataElement findOrCreatePackage(IModelerProjectContext project, String packageName,
                                  String fullPathName, CID segment, MetaElement packageableType);

  boolean allowsEmptyPackage();
}
