package oracle.bm.data.cache;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.persist.artifact.IArtifactPersistIn;

/**
 * The services of the files behind the model: reading, naming and file checks.
 */
public interface IPersistenceProvider
{
  IArtifactPersistIn getPersistInServiceFor(MetaElement type);

  IMappingManager getMappingManager();

  boolean checkPackageEmpty(IModelerProjectContext context, DataElement packageElement);

  boolean checkUniqueNameInContext(IModelerProjectContext context, String name,
                                   DataElement element)
    throws UnresolvedElementException;

  String getNextUniqueNameForElement(IModelerProjectContext context, DataElement element)
    throws UnresolvedElementException;

  /**
   * A name for a new element of the type that is free in the given container.
   */
  String getNextUniqueNameForElementInContextPackage(IModelerProjectContext context,
                                                     DataElement container, MetaElement type)
    throws UnresolvedElementException;

  boolean isFileWritable(IModelerProjectContext context, DataElement element);

  boolean isFileDeletable(IModelerProjectContext context, DataElement element);
}
