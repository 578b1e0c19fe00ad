package oracle.bm.util.listener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps listeners of one interface type and hands each event to every one of them; a subclass
 * says how one listener receives one event.
 */
public abstract class AEventingHandler
{
  private final Class m_listenerType;
  private final CopyOnWriteArrayList<Object> m_listeners = new CopyOnWriteArrayList<Object>();

  protected AEventingHandler(Class listenerType)
  {
    m_listenerType = listenerType;
  }

  /** Adds a listener of the handler's type once; another object is refused. */
  public void addListener(Object listener)
  {
    if (!m_listenerType.isInstance(listener))
      throw new IllegalArgumentException(listener + " is not a " + m_listenerType.getName());
    m_listeners.addIfAbsent(listener);
  }

  public void removeListener(Object listener)
  {
    m_listeners.remove(listener);
  }

  public boolean hasListeners()
  {
    return !m_listeners.isEmpty();
  }

  /** Delivers the event to every listener, in the order they were added. */
  public void fireEvent(Object event)
  {
    for (Object listener : m_listeners)
      fireEvent(listener, event);
  }

  public abstract void fireEvent(Object listener, Object event);
}
