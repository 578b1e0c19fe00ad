// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.ImportDeclaration;

import oracle.javatools.parser.java.v2.model.SourceImport;

class JpImport extends JpElement implements SourceImport
{
  JpImport(JpFile file, ImportDeclaration node)
  {
    super(file, node);
  }

  public String getName()
  {
    return ((ImportDeclaration)m_node).getNameAsString();
  }
}
