/*
 * Base package builder whose subclasses supply the package meta type; it passes names through
 * unchanged and allows empty packages unless a subclass overrides that.
 */
package oracle.bm.data.cache;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMModelElement;

public abstract class DefaultPackageBuilder implements IPackageBuilder {

  public String preProcessName(IModelerProjectContext project, String value) {
    return value;
  }

  public abstract MetaElement getDefaultPackageType();

  /**
   * Looks up a package named packageName that can hold packageableType, using the overridable
   * scope and strictness. If none is found, or the lookup throws UnresolvedElementException, it
   * creates a new package named fullPathName and owned by the segment id.
   */
  public DataElement findOrCreatePackage(IModelerProjectContext project, String packageName,
      String fullPathName, CID segment, MetaElement packageableType) {
    IProjectCache cache = project.getCache();

    DataElement e;
    try {
      e = cache.findDataElementByName(
          new MetaElement[] { getDefaultPackageType() }, new MetaElement[] { packageableType },
          getSearchScope(), packageName, ".$", isStrictSearch(),
          IUnresolvedElementManager.s_NULL_OBJECT);

      if (e != null) {
        return e;
      }
    } catch (UnresolvedElementException ex) {
      // unresolved elements are ignored, a new package is created below
    }

    //no existing package found, create a package

    //create the element
    e = cache.createDataElement(getDefaultPackageType());

    //set the name
    e.setProperty(MMModelElement.NAME, fullPathName);

    //set the owning namespace
    e.setProperty(MMModelElement.NAMESPACE_REFERENCE, segment);

    return e;
  }

  public boolean allowsEmptyPackage() {
    return true;
  }

  /**
   * Passed unchanged to findDataElementByName as the search scope; subclasses override this method
   * to change it.
   */
  protected int getSearchScope() {
    return 3;
  }

  protected boolean isStrictSearch() {
    return false;
  }
}
