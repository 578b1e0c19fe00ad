package oracle.bm.data.cache;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.transaction.ITransactionManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.MetaElement;

/**
 * IDataElementManager provides the public/api interface for the data layer cache,
 * seperated from the internal Cache interfaces for readability only. There are many interfaces
 * involved in the entire {@link DataElement} paradigm of applications. This interface lists the 
 * entire IDataElementManager interface at the toplevel and provides detail for the 
 * other part interfaces..
 */
public interface IDataElementManager extends IDataChangePublisher, IPluginManager,
    IDataElementView {

  /**
   * Creates a new element of the given containment type (may be a non-container)
   */
  DataElement createDataElement(MetaElement type);

  /**
   * Sets up a new {@link DataElement} for the given instance id.
   */
  DataElement createDataElement(CID instanceId);

  /**
   * Creates a new data element of the given type and associates it to the given mdml tree
   */
  DataElement createDataElement(MetaElement type, Object tree);

  /**
   * Deferred counterparts of createDataElement for a type, with and without an associated tree.
   */
  DataElement createDeferredDataElement(MetaElement type);

  DataElement createDeferredDataElement(MetaElement type, Object tree);

  /**
   * Copies source into the given container and returns the copy's element.
   */
  DataElement copyDataElement(DataElement source, DataElement container);

  /**
   * Converts the data element and all children (where applicable)
   * 
   * @param element
   * @param targetMetaType the new MetaElement type
   */
  DataElement convertDataElement(DataElement element, MetaElement targetMetaType)
      throws ValidationException;

  DataElement deleteDataElement(DataElement element);

  /**
   * Looks up by name and namespace only, with no meta type to narrow the match.
   */
  DataElement loadDataElementByName(String name, String namespace);

  /**
   * load an element by name from the persistency layer
   * 
   * @param type
   *          the MetaElement the desired root identifies
   * @param namespace
   * @return the element with the given name in the given namespace or null
   */
  DataElement loadDataElementByName(MetaElement type, String name, String namespace);

  /**
   * Gives access to the manager under which element changes are made.
   */
  ITransactionManager getTransactionManager();

  IModelerProjectContext getModelerProjectContext();

}
