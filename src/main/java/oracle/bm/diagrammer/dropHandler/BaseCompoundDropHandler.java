package oracle.bm.diagrammer.dropHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A drop handler made of sub-handlers, registered by key (a diagram component adds them with
 * registerDropHandler(key, subKey, handler)); subclasses choose which of them takes a drop.
 */
public abstract class BaseCompoundDropHandler extends BaseDropHandler
{
  private final Map m_handlers = new LinkedHashMap();

  public void addSubHandler(String key, DropHandler handler)
  {
    m_handlers.put(key, handler);
  }

  public void removeSubHandler(String key)
  {
    m_handlers.remove(key);
  }

  public DropHandler getSubHandler(String key)
  {
    return (DropHandler)m_handlers.get(key);
  }

  /** The sub-handlers in the order they were added. */
  public DropHandler[] getRegisteredDropHandlers()
  {
    return (DropHandler[])m_handlers.values().toArray(new DropHandler[m_handlers.size()]);
  }
}
