package oracle.bm.transmute;

import oracle.bm.meta.MetaElement;

/**
 * Gives the transmuters of one metamodel.
 */
public interface ITransmuterProvider
{
  ITransmuter getTransmuter(MetaElement from, MetaElement to) throws NoTransmuterException;
}
