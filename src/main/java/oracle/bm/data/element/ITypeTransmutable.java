package oracle.bm.data.element;

import oracle.bm.meta.MetaElement;

/**
 * An element whose meta type can be changed in place (a class into an interface).
 */
public interface ITypeTransmutable
{
  void changeType(MetaElement newType);
}
