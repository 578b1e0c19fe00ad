// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.body.FieldDeclaration;

import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;

class JpFieldDecl extends JpMember implements SourceFieldDeclaration
{
  JpFieldDecl(JpFile file, FieldDeclaration node)
  {
    super(file, node);
  }

  public java.util.List getVariables()
  {
    java.util.List l = new java.util.ArrayList();
    for (com.github.javaparser.ast.body.VariableDeclarator v : ((FieldDeclaration)m_node).getVariables())
      l.add(m_file.wrap(v));
    return l;
  }
}
