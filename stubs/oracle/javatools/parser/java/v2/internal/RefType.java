// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;

/** A class of the class path (the JDK and libraries), or a primitive, read by reflection. */
public class RefType implements JavaClass
{
  private final Class<?> m_class;

  RefType(Class<?> c)
  {
    m_class = c;
  }

  /** Also takes nested classes written with dots; null when there is no such class. */
  public static RefType forName(String name)
  {
    switch (name)
    {
      case "boolean": return new RefType(boolean.class);
      case "byte": return new RefType(byte.class);
      case "char": return new RefType(char.class);
      case "short": return new RefType(short.class);
      case "int": return new RefType(int.class);
      case "long": return new RefType(long.class);
      case "float": return new RefType(float.class);
      case "double": return new RefType(double.class);
      case "void": return new RefType(void.class);
    }
    String n = name;
    while (true)
    {
      try
      {
        return new RefType(Class.forName(n, false, RefType.class.getClassLoader()));
      }
      catch (ClassNotFoundException | LinkageError e)
      {
        int dot = n.lastIndexOf('.');
        if (dot < 0)
          return null;
        n = n.substring(0, dot) + "$" + n.substring(dot + 1);
      }
    }
  }

  List<JavaType> supertypes()
  {
    List<JavaType> l = new ArrayList<JavaType>();
    if (m_class.getSuperclass() != null)
      l.add(new RefType(m_class.getSuperclass()));
    for (Class<?> i : m_class.getInterfaces())
      l.add(new RefType(i));
    return l;
  }

  public JavaType getResolvedType() { return this; }
  public boolean isPrimitive() { return m_class.isPrimitive(); }
  public boolean isArray() { return false; }
  public JavaType getComponentType() { return null; }
  public boolean isInterface() { return m_class.isInterface() && !m_class.isAnnotation(); }
  public boolean isEnum() { return m_class.isEnum(); }
  public boolean isAnnotation() { return m_class.isAnnotation(); }
  public String getName() { return m_class.getSimpleName(); }
  public String getRawName() { return getQualifiedName(); }
  public String getPackageName() { return m_class.getPackageName(); }
  public boolean hasActualTypeArguments() { return false; }
  public Collection getActualTypeArguments() { return Collections.EMPTY_LIST; }
  public boolean isSubtypeOf(JavaType type) { return Types.isSubtype(this, type); }
  public boolean isExported() { return Modifier.isPublic(m_class.getModifiers()); }

  public String getQualifiedName()
  {
    return (m_class.getCanonicalName() != null) ? m_class.getCanonicalName() : m_class.getName();
  }

  public JavaClass getOwningClass()
  {
    return (m_class.getDeclaringClass() == null) ? null : new RefType(m_class.getDeclaringClass());
  }

  public Collection getDeclaredClasses()
  {
    List l = new ArrayList();
    for (Class<?> c : m_class.getDeclaredClasses())
      l.add(new RefType(c));
    return l;
  }

  public boolean equals(Object o)
  {
    return o instanceof RefType && ((RefType)o).m_class == m_class;
  }

  public int hashCode()
  {
    return m_class.hashCode();
  }

  public String toString()
  {
    return getQualifiedName();
  }
}
