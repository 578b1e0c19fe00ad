// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.type.TypeParameter;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;

class JpTypeParam extends JpElement implements SourceTypeParameter
{
  JpTypeParam(JpFile file, TypeParameter node)
  {
    super(file, node);
  }

  public String getName()
  {
    return ((TypeParameter)m_node).getNameAsString();
  }

  public JavaClass getOwningClass()
  {
    return enclosingClass();
  }
}
