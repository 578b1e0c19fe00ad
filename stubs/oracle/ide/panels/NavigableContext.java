// Stand-in for the host IDE's context for building the option tree; only the members this code base calls.
package oracle.ide.panels;

import java.util.ArrayDeque;
import java.util.Deque;

import oracle.ide.util.Namespace;

/** The stack of data scopes while the navigable tree is built. */
public class NavigableContext
{
  private final Deque<Namespace> m_scopes = new ArrayDeque<Namespace>();

  public NavigableContext(Namespace root)
  {
    m_scopes.push(root);
  }

  public Namespace getScope()
  {
    return m_scopes.peek();
  }

  public void pushScope(String name, Namespace scope)
  {
    m_scopes.push(scope);
  }

  public void popScope()
  {
    m_scopes.pop();
  }
}
