// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.Type;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;

/** Name resolution in the scope of a file, and subtype tests. */
public final class Types
{
  private Types()
  {
  }

  /** Null when a name does not resolve (a type variable, a class neither in the project nor on the class path). */
  public static JavaType resolve(JpFile file, Type t)
  {
    if (t.isArrayType())
    {
      JavaType base = resolve(file, t.getElementType());
      return (base == null) ? null : new ArrType(base, t.getArrayLevel(), new ArrayList());
    }
    if (t.isPrimitiveType() || t.isVoidType())
      return RefType.forName(t.asString());
    if (!t.isClassOrInterfaceType())
      return null;
    ClassOrInterfaceType c = t.asClassOrInterfaceType();
    JavaClass base = resolveName(file, c.getNameWithScope());
    if (base == null || !c.getTypeArguments().isPresent() || c.getTypeArguments().get().isEmpty())
      return base;
    List args = new ArrayList();
    for (Type a : c.getTypeArguments().get())
      args.add(file.wrap(a));
    return new ArrType(base, 0, args);
  }

  public static JavaClass resolveName(JpFile file, String name)
  {
    int dot = name.indexOf('.');
    String first = (dot < 0) ? name : name.substring(0, dot);
    String rest = (dot < 0) ? "" : name.substring(dot);
    for (TypeDeclaration<?> td : file.getCompilationUnit().findAll(TypeDeclaration.class))
      if (td.getNameAsString().equals(first))
      {
        JavaClass c = nested((JpClass)file.wrap(td), rest);
        if (c != null)
          return c;
      }
    List<String> candidates = new ArrayList<String>();
    for (ImportDeclaration i : file.getCompilationUnit().getImports())
      if (!i.isAsterisk() && !i.isStatic() && i.getName().getIdentifier().equals(first))
        candidates.add(i.getNameAsString() + rest);
    String pkg = file.getPackage();
    candidates.add(pkg.isEmpty() ? name : pkg + "." + name);
    candidates.add(name);
    candidates.add("java.lang." + name);
    for (ImportDeclaration i : file.getCompilationUnit().getImports())
      if (i.isAsterisk() && !i.isStatic())
        candidates.add(i.getNameAsString() + "." + name);
    for (String qn : candidates)
    {
      JavaClass c = file.getManager().getClass(qn);
      if (c != null)
        return c;
    }
    return null;
  }

  /** Walks ".Inner.Deeper" down from a source class. */
  public static JavaClass nested(JpClass c, String rest)
  {
    for (String part : rest.split("\\."))
    {
      if (part.isEmpty())
        continue;
      JpClass next = null;
      for (BodyDeclaration<?> b : c.decl().getMembers())
        if (b instanceof TypeDeclaration && ((TypeDeclaration<?>)b).getNameAsString().equals(part))
          next = (JpClass)c.m_file.wrap(b);
      if (next == null)
        return null;
      c = next;
    }
    return c;
  }

  public static boolean isSubtype(JavaType type, JavaType of)
  {
    Set<String> seen = new HashSet<String>();
    List<JavaType> todo = new ArrayList<JavaType>();
    todo.add(type);
    while (!todo.isEmpty())
    {
      JavaType t = todo.remove(todo.size() - 1);
      if (t.getRawName().equals(of.getRawName()))
        return true;
      if (seen.add(t.getRawName()))
        todo.addAll(supertypes(t));
    }
    return false;
  }

  static Collection<JavaType> supertypes(JavaType t)
  {
    if (t instanceof JpClass)
      return ((JpClass)t).supertypes();
    if (t instanceof RefType)
      return ((RefType)t).supertypes();
    if (t instanceof ArrType && !t.isArray())
      return supertypes(((ArrType)t).m_base);
    return new ArrayList<JavaType>();
  }
}
