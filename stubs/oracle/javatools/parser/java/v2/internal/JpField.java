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
    keep();
    Node h = holder();
    if (h instanceof FieldDeclaration && ((FieldDeclaration)h).getVariables().size() == 1)
      remove(h);
    else
      remove(m_node);
  }

  /** Notes the declaration's modifiers and comment while the field is in a class, for clones. */
  private void keep()
  {
    if (holder() instanceof FieldDeclaration && holder().findCompilationUnit().isPresent())
    {
      m_mods = new NodeList<com.github.javaparser.ast.Modifier>();
      for (com.github.javaparser.ast.Modifier m : ((FieldDeclaration)holder()).getModifiers())
        m_mods.add(m.clone());
      m_comment = holder().getComment().map(Comment::clone).orElse(null);
    }
  }

  public SourceElement cloneSelf(SourceFile file)
  {
    keep();
    JpField copy = (JpField)super.cloneSelf(file);
    for (com.github.javaparser.ast.Modifier m : m_mods)
      copy.m_mods.add(m.clone());
    copy.m_comment = (m_comment == null) ? null : m_comment.clone();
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
