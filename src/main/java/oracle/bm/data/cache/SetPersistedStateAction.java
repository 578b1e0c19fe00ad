/*
 * Restores the persisted state on flushable cache elements. Each one gets a fresh
 * ElementFlushableState carrying the persisted flag and a TypeFlushableState keyed by its meta
 * type name. Apart from that flag, it works the same way as SetNonPersistedStateAction.
 */
package oracle.bm.data.cache;

import oracle.bm.data.DataElement;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.data.element.ElementFlushableState;
import oracle.bm.data.element.FlushableState;
import oracle.bm.data.element.IFlushableElement;
import oracle.bm.data.element.TypeFlushableState;

/**
 * A cache segment action which will loop over the cache elements
 * and restore the persisted state for the element.
 */
public class SetPersistedStateAction implements IElementAction
{
  public static final SetPersistedStateAction action = new SetPersistedStateAction();

  protected SetPersistedStateAction()
  {
    ;
  }

  /**
   * Non-flushable objects are ignored. A flushable object that is neither a DataElement nor an
   * AbstractDataElement triggers IllegalArgumentException and keeps its old state.
   */
  public void doActionFor(Object element)
  {
    if (element instanceof IFlushableElement)
    {
      ElementFlushableState state = null;
      TypeFlushableState typeState = null;
      if (element instanceof DataElement)
      {
          typeState =
              new TypeFlushableState(((DataElement)element).
                                   getMetaType().getName());
      }
      else if (element instanceof AbstractDataElement)
      {
          typeState =
                  new TypeFlushableState(((AbstractDataElement)element).
                                       getMetaType().getName());
      }
      else
      {
        throw new IllegalArgumentException("unrecognized type");
      }
  
      state = new ElementFlushableState(FlushableState.s_PERSISTED_STATE,
                                        typeState);
      ((IFlushableElement)element).setState(state);
    }
  }
}
