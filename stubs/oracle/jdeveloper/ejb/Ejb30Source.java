// Part of the stand-in for the host IDE's EJB module model: what the annotations of one EJB 3.0 bean source
// file say, read with javaparser.
package oracle.jdeveloper.ejb;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.expr.NormalAnnotationExpr;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

final class Ejb30Source
{
  private static final String[] BEAN_ANNOTATIONS = { "Stateless", "Stateful", "Entity", "MessageDriven" };
  private static final int[] BEAN_TYPES = { 1, 1, 2, 4 };
  private static final String[] RELATION_ANNOTATIONS = { "OneToOne", "OneToMany", "ManyToOne", "ManyToMany" };

  final File file;
  final String className;
  final int type;
  final String ejbName;
  /** Owning relationship members (inverse sides, with mappedBy, are left out). */
  final List<String> relationMembers = new ArrayList<String>();

  private Ejb30Source(File file, String className, int type, String ejbName)
  {
    this.file = file;
    this.className = className;
    this.type = type;
    this.ejbName = ejbName;
  }

  /** The bean declared in file, or null when its top-level types carry no bean annotation. */
  static Ejb30Source read(File file)
  {
    try
    {
      String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
      if (!text.contains("@Stateless") && !text.contains("@Stateful") && !text.contains("@Entity") && !text.contains("@MessageDriven"))
        return null;
      CompilationUnit cu = StaticJavaParser.parse(text);
      for (TypeDeclaration<?> t : cu.getTypes())
      {
        for (int i = 0; i < BEAN_ANNOTATIONS.length; i++)
        {
          AnnotationExpr a = t.getAnnotationByName(BEAN_ANNOTATIONS[i]).orElse(null);
          if (a == null)
            continue;
          String name = member(a, "name");
          Ejb30Source src = new Ejb30Source(file, t.getFullyQualifiedName().orElse(t.getNameAsString()), BEAN_TYPES[i], name != null ? name : t.getNameAsString());
          for (BodyDeclaration<?> m : t.getMembers())
            src.addRelation(m);
          return src;
        }
      }
    }
    catch (Exception e)
    {
      // A file that cannot be read or parsed declares no bean.
    }
    return null;
  }

  private void addRelation(BodyDeclaration<?> m)
  {
    for (String r : RELATION_ANNOTATIONS)
    {
      AnnotationExpr a = m.getAnnotationByName(r).orElse(null);
      if (a == null || member(a, "mappedBy") != null)
        continue;
      if (m instanceof FieldDeclaration)
        relationMembers.add(((FieldDeclaration)m).getVariable(0).getNameAsString());
      else if (m instanceof MethodDeclaration)
      {
        String n = ((MethodDeclaration)m).getNameAsString().replaceFirst("^(get|is)", "");
        relationMembers.add(n.isEmpty() ? n : Character.toLowerCase(n.charAt(0)) + n.substring(1));
      }
    }
  }

  private static String member(AnnotationExpr a, String name)
  {
    if (a instanceof NormalAnnotationExpr)
    {
      for (MemberValuePair p : ((NormalAnnotationExpr)a).getPairs())
      {
        if (p.getNameAsString().equals(name) && p.getValue().isStringLiteralExpr())
          return p.getValue().asStringLiteralExpr().asString();
      }
    }
    return null;
  }
}
