// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.comments.Comment;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/** One variable of a field declaration; its doc comment and modifiers are the declaration's. */
class JpField extends JpMember implements SourceFieldVariable
{
  /** For a field not yet in a declaration: the modifiers and comment it will get. */
  NodeList<com.github.javaparser.ast.Modifier> m_mods = new NodeList<com.github.javaparser.ast.Modifier>();
  Comment m_comment;

  JpField(JpFile file, VariableDeclarator node)
  {
    super(file, node);
  }

  VariableDeclarator var()
  {
    return (VariableDeclarator)m_node;
  }

  Node holder()
  {
    Node p = m_node.getParentNode().orElse(null);
    return (p instanceof FieldDeclaration) ? p : m_node;
  }

  public String getName() { return var().getNameAsString(); }
  public JavaType getResolvedType() { return Types.resolve(m_file, var().getType()); }
  public SourceTypeReference getSourceType() { return (SourceTypeReference)m_file.wrap(var().getType()); }
  public void setSourceType(SourceTypeReference type) { var().setType(((JpTypeRef)type).type()); }
  public SourceClass getEnclosingClass() { return enclosingClass(); }
  public JavaClass getOwningClass() { return enclosingClass(); }
  public boolean isSourceElement() { return true; }

  public void setModifiers(int modifiers)
  {
    if (holder() == m_node)
      m_mods = modifierList(modifiers);
    else
      super.setModifiers(modifiers);
  }

  public void removeSelf()
  {
    Node h = holder();
    if (h instanceof FieldDeclaration && ((FieldDeclaration)h).getVariables().size() == 1)
      h.remove();
    else
      m_node.remove();
  }

  public SourceElement cloneSelf(SourceFile file)
  {
    JpField copy = (JpField)super.cloneSelf(file);
    if (holder() instanceof FieldDeclaration)
    {
      copy.m_mods = ((FieldDeclaration)holder()).getModifiers().clone();
      copy.m_comment = holder().getComment().map(Comment::clone).orElse(null);
    }
    return copy;
  }

  /** A new declaration holding this field alone. */
  FieldDeclaration declare()
  {
    FieldDeclaration decl = new FieldDeclaration(m_mods, var());
    if (m_comment != null)
      decl.setComment(m_comment);
    return decl;
  }
}
