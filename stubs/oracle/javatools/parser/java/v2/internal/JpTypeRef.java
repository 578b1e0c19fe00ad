// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import java.util.ArrayList;
import java.util.List;

import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.Type;

import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/** A type as written: its name is the written name without type arguments or brackets. */
class JpTypeRef extends JpElement implements SourceTypeReference
{
  JpTypeRef(JpFile file, Type node)
  {
    super(file, node);
  }

  Type type()
  {
    return (Type)m_node;
  }

  public String getName()
  {
    Type t = type().getElementType();
    return t.isClassOrInterfaceType() ? t.asClassOrInterfaceType().getNameWithScope() : t.asString();
  }

  public int getArrayDimension() { return type().getArrayLevel(); }
  public boolean isArray() { return type().getArrayLevel() > 0; }
  public boolean isPrimitive() { return type().getElementType().isPrimitiveType(); }
  public JavaType getResolvedType() { return Types.resolve(m_file, type()); }

  public List getTypeArguments()
  {
    List args = new ArrayList();
    Type t = type().getElementType();
    if (t instanceof ClassOrInterfaceType)
      for (Type a : ((ClassOrInterfaceType)t).getTypeArguments().orElse(new com.github.javaparser.ast.NodeList<Type>()))
        args.add(m_file.wrap(a));
    return args;
  }
}
