// Stand-in for the host IDE's Java class lookup of a project; only the members this code base calls.
// Classes come from the .java files under the project's source path (parsed with javaparser),
// then from the class path by reflection.
package oracle.jdeveloper.java;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.github.javaparser.ast.body.TypeDeclaration;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.internal.JpClass;
import oracle.javatools.parser.java.v2.internal.JpFile;
import oracle.javatools.parser.java.v2.internal.JpPackage;
import oracle.javatools.parser.java.v2.internal.RefType;
import oracle.javatools.parser.java.v2.internal.Types;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.model.PathsConfiguration;

public class JavaManager
{
  private static final Map<Project, JavaManager> s_managers = new WeakHashMap<Project, JavaManager>();

  private final Project m_project;
  private final Map<File, JpFile> m_files = new HashMap<File, JpFile>();

  private JavaManager(Project project)
  {
    m_project = project;
  }

  public static synchronized JavaManager getJavaManager(Project project)
  {
    return s_managers.computeIfAbsent(project, JavaManager::new);
  }

  public Project getProject()
  {
    return m_project;
  }

  /** The folders of the project source path. */
  public List<File> getSourceRoots()
  {
    List<File> roots = new ArrayList<File>();
    if (m_project != null)
      for (URL u : PathsConfiguration.getInstance(m_project).getProjectSourcePath().getEntries())
        roots.add(toFile(u));
    return roots;
  }

  static File toFile(URL url)
  {
    try
    {
      return new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      return new File(url.getPath());
    }
  }

  /** The parsed file, read again when it changed on disk; null when it can't be parsed. */
  public synchronized JpFile getSourceFile(File file)
  {
    JpFile f = m_files.get(file);
    if (f == null || f.isStale())
    {
      f = file.isFile() ? JpFile.load(this, file) : null;
      if (f == null)
        m_files.remove(file);
      else
        m_files.put(file, f);
    }
    return f;
  }

  public JavaFile getFile(URL url)
  {
    return getSourceFile(toFile(url));
  }

  /** A class of the project sources, nested ones written with dots; null when there is none. */
  public SourceClass getSourceClass(String name)
  {
    if (name == null || name.isEmpty())
      return null;
    String[] parts = name.split("\\.");
    for (int k = parts.length - 1; k >= 0; k--)
    {
      String dir = String.join(File.separator, Arrays.copyOfRange(parts, 0, k));
      String rest = name.substring(String.join(".", Arrays.copyOfRange(parts, 0, k + 1)).length());
      for (File root : getSourceRoots())
      {
        File d = new File(root, dir);
        List<File> files = new ArrayList<File>();
        files.add(new File(d, parts[k] + ".java"));
        File[] all = d.listFiles((x, n) -> n.endsWith(".java"));
        if (all != null)
          files.addAll(Arrays.asList(all));
        for (File f : files)
        {
          JpFile jf = f.isFile() ? getSourceFile(f) : null;
          if (jf == null || !jf.getPackage().equals(name.substring(0, Math.max(0, dir.length()))))
            continue;
          for (TypeDeclaration<?> t : jf.getCompilationUnit().getTypes())
            if (t.getNameAsString().equals(parts[k]))
            {
              JavaClass c = Types.nested((JpClass)jf.wrap(t), rest);
              if (c != null)
                return (SourceClass)c;
            }
        }
      }
    }
    return null;
  }

  /** A class of the project sources, else of the class path; null when neither has it. */
  public JavaClass getClass(String name)
  {
    JavaClass c = getSourceClass(name);
    return (c != null) ? c : RefType.forName(name);
  }

  /** Null when no source root has the package's folder; "" is the root package. */
  public JavaPackage getPackage(String name)
  {
    JpPackage p = new JpPackage(this, name);
    if (name.isEmpty())
      return p;
    for (File root : getSourceRoots())
      if (new File(root, name.replace('.', File.separatorChar)).isDirectory())
        return p;
    return null;
  }
}
