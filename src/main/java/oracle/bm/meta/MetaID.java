package oracle.bm.meta;

/**
 * Identifies an instance of a meta element.
 */
public interface MetaID
{
  MetaElement getMetaType();
}
