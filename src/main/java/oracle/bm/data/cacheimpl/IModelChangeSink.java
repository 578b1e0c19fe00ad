package oracle.bm.data.cacheimpl;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;

/**
 * Where elements report their changes while a transaction is open (the transaction itself).
 * A property set is reported twice: before the write, so the old value can be kept, and after.
 */
public interface IModelChangeSink
{
  void addCreate(DataElement element);

  void addDelete(DataElement element);

  void addUpdatePreChange(DataElement element, MetaProperty key);

  void addUpdatePostChange(DataElement element, MetaProperty key);

  void addTypeChange(DataElement element, MetaElement oldType);
}
