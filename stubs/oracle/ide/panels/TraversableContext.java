// Stand-in for the host IDE's context handed to option panels; only the members this code base calls.
package oracle.ide.panels;

import oracle.ide.util.Namespace;

/** The data scope a panel edits. */
public class TraversableContext
{
  private final Namespace m_scope;

  public TraversableContext(Namespace scope)
  {
    m_scope = scope;
  }

  public Namespace getScope()
  {
    return m_scope;
  }

  /** The named value in the scope or an enclosing one. */
  public Object find(String name)
  {
    return m_scope == null ? null : m_scope.find(name);
  }
}
