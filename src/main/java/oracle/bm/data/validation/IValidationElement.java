package oracle.bm.data.validation;

import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.meta.MetaElement;

/**
 * One element to validate, with what the transaction did to it and the changed elements it owns.
 */
public interface IValidationElement
{
  static final int s_CREATED = 0;
  static final int s_DELETED = 1;
  static final int s_UPDATED = 2;
  /** Only elements it owns changed. */
  static final int s_STRUCTURE = 3;
  static final int s_TYPE_CHANGED = 4;

  DataElement getElement();

  MetaElement getMetaType();

  int getState();

  /**
   * The element as it was before the transaction, null if it was created in it; for a changed
   * element its owner holds, one with no values if it was created in it.
   */
  DataElement getPrevElt();

  /**
   * The changed elements it owns (IValidationElement each).
   */
  List getChildElts();

  List getChildEltsByType(String typeName);

  IProjectCache getCache();
}
