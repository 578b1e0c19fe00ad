package oracle.bm.data.secondary;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

/**
 * What a transaction did to one element, given to secondary update logic. A primary element's
 * event holds the events of the changed elements it owns.
 */
public interface ISecondaryEvent
{
  static final int s_CREATE = 0;
  static final int s_DELETE = 1;
  static final int s_UPDATE = 2;
  static final int s_STRUCTURE = 3;
  static final int s_TYPE_CHANGE = 4;

  int getOpcode();

  DataElement getElement();

  /**
   * The element as it was before the transaction; null if it was created in it.
   */
  DataElement getPreChangeElement();

  /**
   * The events of owned elements of the given type (or its subtypes).
   */
  ISecondaryEvent[] getChildEvents(MetaElement type);
}
