// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.Node;

import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;

/** A wrapper of one syntax tree node; JpFile.wrap gives one wrapper per node. */
public abstract class JpElement implements SourceElement
{
  final JpFile m_file;
  final Node m_node;

  JpElement(JpFile file, Node node)
  {
    m_file = file;
    m_node = node;
  }

  public Node getNode()
  {
    return m_node;
  }

  public SourceFile getOwningSourceFile()
  {
    return m_file;
  }

  public int getStartOffset()
  {
    return m_file.offsetOf(m_node);
  }

  public void removeSelf()
  {
    remove(m_node);
  }

  /** Takes the comment away first, or the printer leaves it behind. */
  static void remove(Node n)
  {
    n.removeComment();
    n.remove();
  }

  public SourceElement cloneSelf(SourceFile file)
  {
    return ((JpFile)file).wrap(m_node.clone());
  }

  /** The wrapper of the nearest enclosing type declaration. */
  JpClass enclosingClass()
  {
    return m_node.findAncestor(com.github.javaparser.ast.body.TypeDeclaration.class)
      .map(t -> (JpClass)m_file.wrap(t)).orElse(null);
  }

  public String toString()
  {
    return m_node.toString();
  }
}
