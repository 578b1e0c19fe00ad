package oracle.bm.data.secondary;

import oracle.bm.data.cache.IDataElementManager;

/**
 * The follow-up changes of one meta type, made inside the committing transaction (found by a
 * SecondaryUpdateFetcher).
 */
public interface ISecondaryUpdateLogic
{
  void onCreate(IDataElementManager manager, ISecondaryEvent event) throws Exception;

  void onUpdate(IDataElementManager manager, ISecondaryEvent event) throws Exception;

  void onDelete(IDataElementManager manager, ISecondaryEvent event) throws Exception;

  /**
   * After a create or update, and when only owned elements changed.
   */
  void onStructure(IDataElementManager manager, ISecondaryEvent event) throws Exception;

  void onTypeChange(IDataElementManager manager, ISecondaryEvent event) throws Exception;
}
