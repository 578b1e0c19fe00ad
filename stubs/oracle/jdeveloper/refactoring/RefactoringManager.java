// Stand-in for the host IDE's refactoring manager; only the members this code base calls.
// A class is renamed with javaparser: its declaration, its constructors and its uses in the .java
// files of the project's source path.
package oracle.jdeveloper.refactoring;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.Position;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.type.ClassOrInterfaceType;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.internal.JpFile;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.jdeveloper.refactoring.events.RefactoringEvent;
import oracle.jdeveloper.refactoring.events.RefactoringListener;
import oracle.jdeveloper.refactoring.model.SearchOperation;

/** Keeps the listeners told of refactorings; renames classes. */
public class RefactoringManager
{
  private static final RefactoringManager s_instance = new RefactoringManager();
  private static final JavaParser s_parser = new JavaParser(
    new ParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17));

  private final List<RefactoringListener> m_listeners = new CopyOnWriteArrayList<RefactoringListener>();

  public static RefactoringManager getRefactoringManager()
  {
    return s_instance;
  }

  public void addRefactoringListener(RefactoringListener listener)
  {
    if (!m_listeners.contains(listener))
      m_listeners.add(listener);
  }

  /**
   * Renames the class of the project sources named fqName (nested classes with dots) to newName:
   * the file of a top-level class takes the new name. The listeners are told of it as a move of
   * the class from its old to its new qualified name. False when there is no such class, or when a
   * class or file of the new name is there already.
   */
  public boolean renameClass(Project project, String fqName, String newName) throws IOException
  {
    JavaManager jm = JavaManager.getJavaManager(project);
    SourceClass c = jm.getSourceClass(fqName);
    if (c == null)
      return false;
    JpFile own = (JpFile)c.getOwningSourceFile();
    String pkg = own.getPackage();
    String oldName = c.getName();
    String qual = fqName.substring(0, fqName.length() - oldName.length());
    // a class or file that has the new name already is never overwritten
    if (jm.getClass(qual + newName) != null
        || c.getOwningClass() == null && new File(own.getFile().getParentFile(), newName + ".java").exists())
      return false;
    RefactoringEvent ev = new RefactoringEvent(this, new SearchOperation(new MoveClassesCriteria(
      new String[] { fqName }, new String[] { qual + newName })));
    for (RefactoringListener l : m_listeners)
      l.beforeDo(ev);
    List<File> files = new ArrayList<File>();
    for (File root : jm.getSourceRoots())
      if (root.isDirectory())
        try (Stream<Path> s = Files.walk(root.toPath()))
        {
          s.filter(p -> p.toString().endsWith(".java")).forEach(p -> files.add(p.toFile()));
        }
    for (File f : files)
    {
      String text = Files.readString(f.toPath(), StandardCharsets.UTF_8);
      ParseResult<CompilationUnit> r = s_parser.parse(text);
      if (!r.getResult().isPresent())
        continue;
      CompilationUnit cu = r.getResult().get();
      boolean isOwn = f.equals(own.getFile());
      boolean sees = isOwn || pkg.equals(cu.getPackageDeclaration().map(p -> p.getNameAsString()).orElse(""))
        || cu.getImports().stream().anyMatch(i -> !i.isStatic()
                                               && (i.isAsterisk() ? pkg : fqName).equals(i.getNameAsString()));
      // the ends of the names to replace
      TreeSet<Position> ends = new TreeSet<Position>();
      if (isOwn)
        for (TypeDeclaration<?> t : cu.findAll(TypeDeclaration.class))
          if (fqName.equals(t.getFullyQualifiedName().orElse(null)))
          {
            end(ends, t.getName());
            for (ConstructorDeclaration k : t.getConstructors())
              end(ends, k.getName());
          }
      for (ClassOrInterfaceType t : cu.findAll(ClassOrInterfaceType.class))
        if (t.getNameAsString().equals(oldName)
            && (t.getScope().isPresent() ? ("." + qual).endsWith("." + t.getScope().get().asString() + ".") : sees))
          end(ends, t.getName());
      for (ImportDeclaration i : cu.getImports())
        if (!i.isAsterisk() && i.getNameAsString().equals(fqName))
          end(ends, i.getName());
      for (NameExpr n : cu.findAll(NameExpr.class))
        if (sees && n.getNameAsString().equals(oldName))
          end(ends, n);
      if (ends.isEmpty())
        continue;
      StringBuilder sb = new StringBuilder(text);
      for (Position p : ends.descendingSet())
      {
        int at = offset(text, p) + 1;
        sb.replace(at - oldName.length(), at, newName);
      }
      File out = isOwn && c.getOwningClass() == null ? new File(f.getParentFile(), newName + ".java") : f;
      Files.writeString(out.toPath(), sb, StandardCharsets.UTF_8);
      if (!out.equals(f))
        f.delete();
    }
    for (RefactoringListener l : m_listeners)
      l.afterDo(ev);
    return true;
  }

  private static void end(TreeSet<Position> ends, Node n)
  {
    n.getRange().ifPresent(r -> ends.add(r.end));
  }

  /** The offset in the text of a line and column (both from 1). */
  private static int offset(String text, Position p)
  {
    int at = 0;
    for (int line = 1; line < p.line; line++)
      at = text.indexOf('\n', at) + 1;
    return at + p.column - 1;
  }
}
