// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import java.util.ArrayList;
import java.util.List;

import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/** A method or constructor. */
class JpMethod extends JpMember implements SourceMethod
{
  JpMethod(JpFile file, CallableDeclaration<?> node)
  {
    super(file, node);
  }

  CallableDeclaration<?> decl()
  {
    return (CallableDeclaration<?>)m_node;
  }

  public String getName() { return decl().getNameAsString(); }
  public JavaClass getOwningClass() { return enclosingClass(); }
  public SourceElement getSourceElement() { return this; }

  public JavaType getResolvedType()
  {
    return (m_node instanceof MethodDeclaration) ? Types.resolve(m_file, ((MethodDeclaration)m_node).getType()) : null;
  }

  public SourceTypeReference getSourceReturnType()
  {
    return (m_node instanceof MethodDeclaration) ? (SourceTypeReference)m_file.wrap(((MethodDeclaration)m_node).getType()) : null;
  }

  public List getParameters()
  {
    List params = new ArrayList();
    for (Parameter p : decl().getParameters())
      params.add(m_file.wrap(p));
    return params;
  }

  /** Same count and same raw type names; a null wanted type or an unresolved parameter matches. */
  boolean matches(JavaType[] wanted)
  {
    List params = getParameters();
    if (params.size() != wanted.length)
      return false;
    for (int i = 0; i < wanted.length; i++)
    {
      JavaType t = ((JpParam)params.get(i)).getResolvedType();
      if (wanted[i] != null && t != null && !wanted[i].getRawName().equals(t.getRawName()))
        return false;
    }
    return true;
  }
}
