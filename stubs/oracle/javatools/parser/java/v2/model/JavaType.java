// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

/** A resolved type: a class (from source or from the class path), a primitive, an array or a parameterized use. */
public interface JavaType extends JavaHasName, JavaHasType
{
  boolean isPrimitive();
  boolean isArray();
  JavaType getComponentType();
  boolean isInterface();
  boolean isEnum();
  boolean isAnnotation();
  String getQualifiedName();
  /** The qualified name without type arguments. */
  String getRawName();
  String getPackageName();
  JavaClass getOwningClass();
  boolean hasActualTypeArguments();
  /** Elements are JavaHasType. */
  Collection getActualTypeArguments();
  boolean isSubtypeOf(JavaType type);
}
