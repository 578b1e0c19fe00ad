package oracle.bm.data.element;

/**
 * Whether an element may be written out (flushed) now.
 */
public interface IFlushableState
{
  boolean canBeFlushed();
}
