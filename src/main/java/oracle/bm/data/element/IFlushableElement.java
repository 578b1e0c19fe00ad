package oracle.bm.data.element;

/**
 * An element that keeps a flushable state.
 */
public interface IFlushableElement
{
  void setState(IFlushableState state);

  IFlushableState getState();
}
