// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import com.github.javaparser.ast.body.TypeDeclaration;

import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.jdeveloper.java.JavaManager;

/** A package of the project sources: the same folder under each source root. */
public class JpPackage implements JavaPackage
{
  private final JavaManager m_manager;
  private final String m_name;

  public JpPackage(JavaManager manager, String name)
  {
    m_manager = manager;
    m_name = name;
  }

  private List<File> dirs()
  {
    List<File> dirs = new ArrayList<File>();
    for (File root : m_manager.getSourceRoots())
    {
      File d = new File(root, m_name.replace('.', File.separatorChar));
      if (d.isDirectory())
        dirs.add(d);
    }
    return dirs;
  }

  public String getName()
  {
    return m_name.substring(m_name.lastIndexOf('.') + 1);
  }

  public String getQualifiedName()
  {
    return m_name;
  }

  public Collection getDeclaredClasses()
  {
    List classes = new ArrayList();
    for (File d : dirs())
    {
      File[] files = d.listFiles((dir, n) -> n.endsWith(".java"));
      Arrays.sort(files);
      for (File f : files)
      {
        JpFile jf = m_manager.getSourceFile(f);
        if (jf != null)
          for (TypeDeclaration<?> t : jf.getCompilationUnit().getTypes())
            classes.add(jf.wrap(t));
      }
    }
    return classes;
  }

  public Collection getPackages()
  {
    TreeSet<String> names = new TreeSet<String>();
    for (File d : dirs())
      for (File sub : d.listFiles(File::isDirectory))
        if (sub.getName().chars().allMatch(Character::isJavaIdentifierPart))
          names.add(m_name.isEmpty() ? sub.getName() : m_name + "." + sub.getName());
    List packages = new ArrayList();
    for (String n : names)
      packages.add(new JpPackage(m_manager, n));
    return packages;
  }

  public JavaPackage getOwningPackage()
  {
    return m_name.isEmpty() ? null : new JpPackage(m_manager, m_name.contains(".") ? m_name.substring(0, m_name.lastIndexOf('.')) : "");
  }

  public String toString()
  {
    return m_name;
  }
}
