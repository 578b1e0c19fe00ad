// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Modifier;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.comments.JavadocComment;
import com.github.javaparser.ast.nodeTypes.NodeWithModifiers;

import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/** A class member (or class); its doc comment is read from and written to the tree. */
class JpMember extends JpElement implements SourceMember
{
  private JpDoc m_doc;

  JpMember(JpFile file, Node node)
  {
    super(file, node);
  }

  /** The node that carries the doc comment and the modifiers. */
  Node holder()
  {
    return m_node;
  }

  public SourceDocComment getDocComment()
  {
    Comment c = holder().getComment().orElse(null);
    if (!(c instanceof JavadocComment))
      return null;
    if (m_doc == null || m_doc.m_source != c)
      m_doc = new JpDoc(this, (JavadocComment)c);
    return m_doc;
  }

  public void setDocComment(SourceDocComment comment)
  {
    m_doc = (JpDoc)comment;
    m_doc.m_owner = this;
    m_doc.write();
  }

  /** Puts the doc comment text in the tree, indented like the member. */
  void writeDoc(JpDoc doc)
  {
    Node h = holder();
    JavadocComment c = new com.github.javaparser.ast.comments.TraditionalJavadocComment(doc.toContent(" ".repeat(JpFile.column(h))));
    h.setComment(c);
    doc.m_source = c;
  }

  public void setModifiers(int modifiers)
  {
    if (holder() instanceof NodeWithModifiers)
      ((NodeWithModifiers<?>)holder()).setModifiers(modifierList(modifiers));
  }

  public int getModifiers()
  {
    int m = 0;
    if (holder() instanceof NodeWithModifiers)
      for (com.github.javaparser.ast.Modifier x : ((NodeWithModifiers<?>)holder()).getModifiers())
        for (int bit = 1; bit <= Modifier.STRICT; bit <<= 1)
          if (Modifier.toString(bit).equals(x.getKeyword().asString()))
            m |= bit;
    return m;
  }

  static NodeList<com.github.javaparser.ast.Modifier> modifierList(int m)
  {
    NodeList<com.github.javaparser.ast.Modifier> l = new NodeList<com.github.javaparser.ast.Modifier>();
    int[] bits = { Modifier.PUBLIC, Modifier.PROTECTED, Modifier.PRIVATE, Modifier.ABSTRACT, Modifier.STATIC,
                   Modifier.FINAL, Modifier.TRANSIENT, Modifier.VOLATILE, Modifier.SYNCHRONIZED, Modifier.NATIVE,
                   Modifier.STRICT };
    for (int bit : bits)
      if ((m & bit) != 0)
        l.add(new com.github.javaparser.ast.Modifier(
          com.github.javaparser.ast.Modifier.Keyword.valueOf(Modifier.toString(bit).toUpperCase())));
    return l;
  }

  public SourceMember getOwningMember()
  {
    Node p = holder().getParentNode().orElse(null);
    return (p instanceof TypeDeclaration) ? (SourceMember)m_file.wrap(p) : null;
  }
}
