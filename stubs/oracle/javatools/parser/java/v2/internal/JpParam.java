// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.type.ArrayType;

import oracle.javatools.parser.java.v2.model.JavaLocalVariable;
import oracle.javatools.parser.java.v2.model.JavaType;

class JpParam extends JpElement implements JavaLocalVariable
{
  JpParam(JpFile file, Parameter node)
  {
    super(file, node);
  }

  public String getName()
  {
    return ((Parameter)m_node).getNameAsString();
  }

  public JavaType getResolvedType()
  {
    Parameter p = (Parameter)m_node;
    return Types.resolve(m_file, p.isVarArgs() ? new ArrayType(p.getType().clone()) : p.getType());
  }
}
