// Stand-in support for the host IDE's Java wizards: one class of a .java file, edited with javaparser.
package oracle.jdeveloper.wizard.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.printer.lexicalpreservation.LexicalPreservingPrinter;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFileSystem;

/**
 * The class declared in the .java file of the node selected in a context (or of the context's
 * node), parsed for editing. Edits keep the rest of the file's text as it was; save writes the
 * text back to the open node (which then needs saving) or, when it is not open, to the file.
 */
public final class JavaSourceEdit
{
  private final Node m_node;
  private final CompilationUnit m_unit;
  private final ClassOrInterfaceDeclaration m_class;

  private JavaSourceEdit(Node node, CompilationUnit unit, ClassOrInterfaceDeclaration cls)
  {
    m_node = node;
    m_unit = unit;
    m_class = cls;
  }

  /** The Java source node first in the selection (a diagram puts an element's files before it), or null. */
  public static Node findJavaNode(Context context)
  {
    Element[] selection = context != null ? context.getSelection() : null;
    Object candidate = context == null ? null
      : selection != null && selection.length > 0 ? selection[0] : context.getNode();
    if (candidate instanceof Node)
    {
      URL url = ((Node) candidate).getURL();
      if (url != null && url.getPath().endsWith(".java"))
        return (Node) candidate;
    }
    return null;
  }

  /** The edit of the file's class named like the file, or null when there is none. */
  public static JavaSourceEdit open(Context context) throws IOException
  {
    Node node = findJavaNode(context);
    if (node == null)
      return null;
    String text;
    if (node instanceof TextNode && node.isOpen())
      text = ((TextNode) node).getText();
    else
      try (InputStream in = URLFileSystem.openInputStream(node.getURL()))
      {
        text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
    CompilationUnit unit = LexicalPreservingPrinter.setup(StaticJavaParser.parse(text));
    ClassOrInterfaceDeclaration cls = unit.getClassByName(URLFileSystem.getName(node.getURL())).orElse(null);
    return cls == null ? null : new JavaSourceEdit(node, unit, cls);
  }

  public ClassOrInterfaceDeclaration getTypeDeclaration()
  {
    return m_class;
  }

  /** The type a name in this file stands for, through the file's imports; null when it can't be loaded. */
  public Class<?> resolve(String name)
  {
    String simple = name.replaceAll("<.*", "");
    if (!simple.contains("."))
    {
      for (ImportDeclaration imp : m_unit.getImports())
      {
        String id = imp.getNameAsString();
        if (!imp.isStatic() && !imp.isAsterisk() && id.endsWith("." + simple))
          return load(id);
      }
      String pkg = m_unit.getPackageDeclaration().map(p -> p.getNameAsString() + ".").orElse("");
      Class<?> c = load(pkg + simple);
      for (ImportDeclaration imp : m_unit.getImports())
        if (c == null && imp.isAsterisk() && !imp.isStatic())
          c = load(imp.getNameAsString() + "." + simple);
      return c != null ? c : load("java.lang." + simple);
    }
    return load(simple);
  }

  private static Class<?> load(String name)
  {
    try
    {
      return Class.forName(name, false, JavaSourceEdit.class.getClassLoader());
    }
    catch (ClassNotFoundException | LinkageError e)
    {
      return null;
    }
  }

  /** Whether the class declares a method of m's name and parameter count. */
  public boolean declares(Method m)
  {
    for (MethodDeclaration d : m_class.getMethodsByName(m.getName()))
      if (d.getParameters().size() == m.getParameterCount())
        return true;
    return false;
  }

  /** Adds a method with m's signature: one that calls the inherited one, or one that throws. */
  public void addMethod(Method m, boolean callSuper)
  {
    MethodDeclaration d = m_class.addMethod(m.getName(), Modifier.isProtected(m.getModifiers())
      ? com.github.javaparser.ast.Modifier.Keyword.PROTECTED : com.github.javaparser.ast.Modifier.Keyword.PUBLIC);
    d.addMarkerAnnotation("Override");
    d.setType(m.getReturnType().getCanonicalName());
    StringBuilder args = new StringBuilder();
    Class<?>[] types = m.getParameterTypes();
    for (int i = 0; i < types.length; i++)
    {
      d.addParameter(types[i].getCanonicalName(), "p" + i);
      args.append(i > 0 ? ", " : "").append("p").append(i);
    }
    for (Class<?> e : m.getExceptionTypes())
      d.addThrownException(StaticJavaParser.parseClassOrInterfaceType(e.getCanonicalName()));
    String call = "super." + m.getName() + "(" + args + ");";
    d.setBody(StaticJavaParser.parseBlock(!callSuper ? "{ throw new UnsupportedOperationException(); }"
      : m.getReturnType() == void.class ? "{ " + call + " }" : "{ return " + call + " }"));
  }

  public void save() throws IOException
  {
    String text = LexicalPreservingPrinter.print(m_unit);
    if (m_node instanceof TextNode && m_node.isOpen())
      ((TextNode) m_node).setText(text);
    else
      try (OutputStream out = URLFileSystem.openOutputStream(m_node.getURL()))
      {
        out.write(text.getBytes(StandardCharsets.UTF_8));
      }
  }
}
