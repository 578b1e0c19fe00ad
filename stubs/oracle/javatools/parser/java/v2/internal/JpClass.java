// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.AnnotationDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.EnumDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.nodeTypes.NodeWithImplements;
import com.github.javaparser.ast.nodeTypes.NodeWithTypeParameters;
import com.github.javaparser.ast.type.ClassOrInterfaceType;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/** A class, interface, enum, annotation type or record declared in a project source file. */
public class JpClass extends JpMember implements SourceClass
{
  JpClass(JpFile file, TypeDeclaration<?> node)
  {
    super(file, node);
  }

  TypeDeclaration<?> decl()
  {
    return (TypeDeclaration<?>)m_node;
  }

  private boolean isInterfaceDecl()
  {
    return m_node instanceof ClassOrInterfaceDeclaration && ((ClassOrInterfaceDeclaration)m_node).isInterface();
  }

  // JavaType

  public JavaType getResolvedType() { return this; }
  public boolean isPrimitive() { return false; }
  public boolean isArray() { return false; }
  public JavaType getComponentType() { return null; }
  public boolean isInterface() { return isInterfaceDecl(); }
  public boolean isEnum() { return m_node instanceof EnumDeclaration; }
  public boolean isAnnotation() { return m_node instanceof AnnotationDeclaration; }
  public String getName() { return decl().getNameAsString(); }
  public String getRawName() { return getQualifiedName(); }
  public String getPackageName() { return m_file.getPackage(); }
  public boolean hasActualTypeArguments() { return false; }
  public Collection getActualTypeArguments() { return Collections.EMPTY_LIST; }
  public boolean isSubtypeOf(JavaType type) { return Types.isSubtype(this, type); }

  public String getQualifiedName()
  {
    JavaClass owner = getOwningClass();
    if (owner != null)
      return owner.getQualifiedName() + "." + getName();
    String pkg = getPackageName();
    return pkg.isEmpty() ? getName() : pkg + "." + getName();
  }

  public JavaClass getOwningClass()
  {
    Node p = m_node.getParentNode().orElse(null);
    return (p instanceof TypeDeclaration) ? (JavaClass)m_file.wrap(p) : null;
  }

  /** Resolved superclass and interfaces. */
  List<JavaType> supertypes()
  {
    List<ClassOrInterfaceType> refs = new ArrayList<ClassOrInterfaceType>();
    if (m_node instanceof ClassOrInterfaceDeclaration)
      refs.addAll(((ClassOrInterfaceDeclaration)m_node).getExtendedTypes());
    if (m_node instanceof NodeWithImplements)
      refs.addAll(((NodeWithImplements<?>)m_node).getImplementedTypes());
    List<JavaType> types = new ArrayList<JavaType>();
    for (ClassOrInterfaceType r : refs)
    {
      JavaType t = Types.resolve(m_file, r);
      if (t != null)
        types.add(t);
    }
    return types;
  }

  // JavaClass

  public Collection getDeclaredClasses()
  {
    List classes = new ArrayList();
    for (BodyDeclaration<?> b : decl().getMembers())
      if (b instanceof TypeDeclaration)
        classes.add(m_file.wrap(b));
    return classes;
  }

  public boolean isExported()
  {
    JpClass owner = (JpClass)getOwningClass();
    return decl().isPublic() || (owner != null && (owner.isInterfaceDecl() || owner.isAnnotation()));
  }

  // SourceClass

  public SourceTypeReference getSourceSuperclass()
  {
    if (!(m_node instanceof ClassOrInterfaceDeclaration) || isInterfaceDecl())
      return null;
    NodeList<ClassOrInterfaceType> ext = ((ClassOrInterfaceDeclaration)m_node).getExtendedTypes();
    return ext.isEmpty() ? null : (SourceTypeReference)m_file.wrap(ext.get(0));
  }

  public void setSourceSuperclass(SourceTypeReference type)
  {
    if (m_node instanceof ClassOrInterfaceDeclaration)
    {
      NodeList<ClassOrInterfaceType> ext = ((ClassOrInterfaceDeclaration)m_node).getExtendedTypes();
      ext.clear();
      ext.add((ClassOrInterfaceType)((JpElement)type).m_node);
    }
  }

  public List getSourceInterfaces()
  {
    if (isInterfaceDecl())
      return new NodeListView(m_file, ((ClassOrInterfaceDeclaration)m_node).getExtendedTypes());
    if (m_node instanceof NodeWithImplements)
      return new NodeListView(m_file, ((NodeWithImplements<?>)m_node).getImplementedTypes());
    return new ArrayList();
  }

  private List wrapped(Class<?> kind)
  {
    List l = new ArrayList();
    for (BodyDeclaration<?> b : decl().getMembers())
      if (kind.isInstance(b))
        l.add(m_file.wrap(b));
    return l;
  }

  public List getSourceFieldDeclarations()
  {
    final List fields = wrapped(FieldDeclaration.class);
    return new AbstractList()
    {
      public Object get(int i) { return fields.get(i); }
      public int size() { return fields.size(); }

      public void add(int i, Object decl)
      {
        NodeList<BodyDeclaration<?>> members = decl().getMembers();
        int at = fields.isEmpty() ? 0 : members.indexOf(((JpElement)fields.get(fields.size() - 1)).m_node) + 1;
        m_file.add((List)members, at, ((JpElement)decl).m_node);
        fields.add(i, decl);
      }
    };
  }

  public List getSourceMembers()
  {
    return new NodeListView(m_file, decl().getMembers())
    {
      Node adopt(Node n)
      {
        if (n instanceof ConstructorDeclaration)
          ((ConstructorDeclaration)n).setName(getName());
        return n;
      }
    };
  }

  public List getSourceConstructors()
  {
    return wrapped(ConstructorDeclaration.class);
  }

  public List getSourceMethods()
  {
    return wrapped(MethodDeclaration.class);
  }

  public List getEnumConstantNames()
  {
    List l = new ArrayList();
    if (m_node instanceof EnumDeclaration)
      ((EnumDeclaration)m_node).getEntries().forEach(e -> l.add(e.getNameAsString()));
    return l;
  }

  public List getSourceTypeParameters()
  {
    List l = new ArrayList();
    if (m_node instanceof NodeWithTypeParameters)
      for (Node p : ((NodeWithTypeParameters<?>)m_node).getTypeParameters())
        l.add(m_file.wrap(p));
    return l;
  }

  public JavaField getDeclaredField(String name)
  {
    return getSourceFieldVariable(name);
  }

  public SourceFieldVariable getSourceFieldVariable(String name)
  {
    for (BodyDeclaration<?> b : decl().getMembers())
      if (b instanceof FieldDeclaration)
        for (VariableDeclarator v : ((FieldDeclaration)b).getVariables())
          if (v.getNameAsString().equals(name))
            return (SourceFieldVariable)m_file.wrap(v);
    return null;
  }

  public JavaMethod getDeclaredConstructor(JavaType[] params)
  {
    return findCallable(ConstructorDeclaration.class, null, params);
  }

  public JavaMethod getDeclaredMethod(String name, JavaType[] params)
  {
    return findCallable(MethodDeclaration.class, name, params);
  }

  private JavaMethod findCallable(Class<?> kind, String name, JavaType[] params)
  {
    for (Object o : wrapped(kind))
    {
      JpMethod m = (JpMethod)o;
      if ((name == null || name.equals(m.getName())) && m.matches(params))
        return m;
    }
    return null;
  }

  public String toString()
  {
    return getQualifiedName();
  }
}
