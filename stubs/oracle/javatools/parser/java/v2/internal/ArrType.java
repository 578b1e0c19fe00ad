// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import java.util.Collection;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;

/** A use of a class with type arguments and/or array brackets, e.g. List<Foo> or Foo[][]. */
class ArrType implements JavaType
{
  final JavaType m_base;
  private final int m_dims;
  private final List m_args;

  ArrType(JavaType base, int dims, List args)
  {
    m_base = base;
    m_dims = dims;
    m_args = args;
  }

  private String brackets()
  {
    return "[]".repeat(m_dims);
  }

  public JavaType getResolvedType() { return this; }
  public boolean isArray() { return m_dims > 0; }
  public boolean isPrimitive() { return m_dims == 0 && m_base.isPrimitive(); }
  public boolean isInterface() { return m_dims == 0 && m_base.isInterface(); }
  public boolean isEnum() { return m_dims == 0 && m_base.isEnum(); }
  public boolean isAnnotation() { return m_dims == 0 && m_base.isAnnotation(); }
  public String getName() { return m_base.getName() + brackets(); }
  public String getQualifiedName() { return m_base.getQualifiedName() + brackets(); }
  public String getRawName() { return m_base.getRawName() + brackets(); }
  public String getPackageName() { return m_base.getPackageName(); }
  public JavaClass getOwningClass() { return (m_dims == 0) ? m_base.getOwningClass() : null; }
  public boolean hasActualTypeArguments() { return m_dims == 0 && !m_args.isEmpty(); }
  public Collection getActualTypeArguments() { return m_args; }
  public boolean isSubtypeOf(JavaType type) { return Types.isSubtype(this, type); }

  public JavaType getComponentType()
  {
    if (m_dims == 0)
      return null;
    return (m_dims == 1 && m_args.isEmpty()) ? m_base : new ArrType(m_base, m_dims - 1, m_args);
  }

  public String toString()
  {
    return getQualifiedName();
  }
}
