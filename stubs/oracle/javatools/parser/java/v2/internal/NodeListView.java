// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import java.util.AbstractList;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;

/** A live list of wrappers over a node list of the tree: changes go to the tree. */
class NodeListView extends AbstractList
{
  private final JpFile m_file;
  private final NodeList m_list;

  NodeListView(JpFile file, NodeList list)
  {
    m_file = file;
    m_list = list;
  }

  public Object get(int index)
  {
    return m_file.wrap((Node)m_list.get(index));
  }

  public int size()
  {
    return m_list.size();
  }

  public void add(int index, Object element)
  {
    m_file.add(m_list, index, adopt(((JpElement)element).m_node));
  }

  public Object set(int index, Object element)
  {
    return m_file.wrap((Node)m_list.set(index, adopt(((JpElement)element).m_node)));
  }

  public Object remove(int index)
  {
    return m_file.wrap((Node)m_list.remove(index));
  }

  /** Hook for the node about to be put in the list. */
  Node adopt(Node n)
  {
    return n;
  }
}
