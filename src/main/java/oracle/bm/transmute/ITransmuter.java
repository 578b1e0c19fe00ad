package oracle.bm.transmute;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;

/**
 * Turns an element of one metaclass into one of another of the same metamodel.
 */
public interface ITransmuter
{
  /**
   * Completes the element whose type has already been changed.
   *
   * @param manager the element manager of the change
   * @param target the element, now of the new type
   * @param original the element as it was before its type changed
   * @return the transmuted element
   */
  DataElement transmute(IDataElementManager manager, DataElement target, DataElement original)
    throws TransmutationFailedException;
}
