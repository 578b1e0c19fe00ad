package oracle.bm.data.element;

import oracle.bm.data.IDataElementFactory;
import oracle.bm.meta.MetaElement;

/**
 * Gives the factory for the elements of a meta type of one metamodel.
 */
public interface IDataElementFactoryProvider
{
  IDataElementFactory getDataElementFactory(MetaElement type);
}
