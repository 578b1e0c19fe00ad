// Stand-in for the host IDE's set of actions that can have key strokes; only the members this code base calls.
package oracle.ide.keyboard;

import java.util.Set;

/** A named category of actions that key strokes may be bound to. */
public abstract class XMLKeyStrokeContext
{
  private final String m_name;

  protected XMLKeyStrokeContext(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  /** The actions of this context (IdeActions), or null. */
  public abstract Set getAllActions(boolean module);
}
