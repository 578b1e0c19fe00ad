// Stand-in for the host IDE's node iterator of document traversal; only the members this code base calls.
package oracle.jdevimpl.webapp.model.content.dom.traversal;

import java.util.ArrayList;
import java.util.List;

import oracle.jdevimpl.webapp.model.content.dom.ONode;

/**
 * Walks a subtree in document order, returning the nodes its filter accepts.
 */
public class NodeIterator
{
  private List<ONode> m_nodes = new ArrayList<ONode>();
  private final NodeFilter m_filter;
  private int m_next;

  public NodeIterator(ONode root, NodeFilter filter, boolean includeRoot)
  {
    m_filter = filter;
    collect(root);
    if (!includeRoot)
      m_nodes.remove(0);
  }

  private void collect(ONode node)
  {
    m_nodes.add(node);
    for (ONode child : node.getChildNodes())
      collect(child);
  }

  /** The next accepted node, or null at the end. */
  public ONode nextNode()
  {
    if (m_nodes == null)
      throw new IllegalStateException("The iterator is detached");
    while (m_next < m_nodes.size())
    {
      ONode node = m_nodes.get(m_next++);
      if (m_filter == null || m_filter.acceptNode(node) == NodeFilter.FILTER_ACCEPT)
        return node;
    }
    return null;
  }

  public void detach()
  {
    m_nodes = null;
  }
}
