package oracle.bm.data.element;

import oracle.bm.meta.MetaProperty;

/**
 * Values held by meta property.
 */
public interface IMetaPropertyModel
{
  Object getProperty(MetaProperty key);

  /**
   * @return false when the value was already set (nothing changed)
   */
  boolean setProperty(MetaProperty key, Object value);
}
