/*
 * Both sides of a transformation in Java. As a source, read turns each SourceClass of the
 * selection into a Classifier description, with reference fields marked through the property
 * adapter. As a target, write ensures that a source class of the qualified name exists, writing an
 * empty file into the first source root when none does. It then uses a JCMJotUpdater, between
 * prepare and commit, to set the superclass and add missing interfaces, fields and methods.
 * Visibility names and reflection modifier bits are mapped both ways through two parallel arrays,
 * and finish adds nothing.
 */
package oracle.bm.umljava.transformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.jcm.jot.JCMJotUpdater;
import oracle.bm.jcm.jot.JCMUMLPropertyAdapter;
import oracle.bm.transform.TransformationException;
import oracle.bm.umljava.transformation.UMLJavaTransform.Classifier;
import oracle.bm.umljava.transformation.UMLJavaTransform.Member;
import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaLocalVariable;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.java.JavaManager;

/**
 * The Java side of a transformation: the Java classes selected (as a source), or the project's
 * sources (as a target), where a classifier becomes a class or interface of the same name,
 * created when missing; its fields and methods are added when missing, and the modifiers and
 * supertypes follow the description.
 */
public class JavaTransformationModel implements UMLJavaTransform.Model
{
  /**
   * Parallel to s_MODS: s_VIS[i] names the visibility whose bit is s_MODS[i]; PACKAGE has no bit
   * and stays last so member can treat index 3 as the default.
   */
  private static final String[] s_VIS = { "PUBLIC", "PROTECTED", "PRIVATE", "PACKAGE" };
  private static final int[] s_MODS = { Modifier.PUBLIC, Modifier.PROTECTED, Modifier.PRIVATE, 0 };
  private final Context m_context;
  /**
   * The selection to read; only SourceClass entries are described and others are skipped; empty
   * when this model is a target.
   */
  private final Object[] m_source;

  public JavaTransformationModel(Context context)
  {
    this(context, new Object[0]);
  }

  public JavaTransformationModel(Context context, Object[] source)
  {
    m_context = context;
    m_source = source;
  }

  private JavaManager manager()
  {
    return JavaManager.getJavaManager(m_context.getProject());
  }

  // ---- source

  public List read() throws TransformationException
  {
    List l = new ArrayList();
    for (int i = 0; i < m_source.length; i++)
      if (m_source[i] instanceof SourceClass)
        l.add(describe((SourceClass)m_source[i]));
    return l;
  }

  private static Classifier describe(SourceClass sc)
  {
    Classifier c = new Classifier();
    // A class with no package gets "" so getQualifiedName gives the bare name.
    c.pkg = sc.getPackageName() == null ? "" : sc.getPackageName();
    c.name = sc.getName();
    c.isInterface = sc.isInterface();
    if (sc.getSourceSuperclass() != null)
      c.superType = rawName(sc.getSourceSuperclass());
    for (Iterator it = sc.getSourceInterfaces().iterator(); it.hasNext();)
      c.interfaces.add(rawName((JavaHasType)it.next()));
    // Each variable of a declaration such as "int a, b" becomes its own member.
    for (Iterator it = sc.getSourceFieldDeclarations().iterator(); it.hasNext();)
      for (Iterator v = ((SourceFieldDeclaration)it.next()).getVariables().iterator(); v.hasNext();)
      {
        SourceFieldVariable f = (SourceFieldVariable)v.next();
        Member m = member(f, f.getName(), rawName(f.getSourceType()));
        JCMUMLPropertyAdapter p = new JCMUMLPropertyAdapter(f);
        // Fields the adapter does not treat as attributes carry the referenced type name and upper
        // bound, which the UML side later turns into associations.
        if (!p.isAttribute())
        {
          m.reference = p.getTypeName();
          m.upper = p.getUpperBound();
        }
        c.fields.add(m);
      }
    for (Iterator it = sc.getSourceMethods().iterator(); it.hasNext();)
    {
      SourceMethod m = (SourceMethod)it.next();
      // A missing or void return type leaves the type null, which is how a void operation is
      // marked.
      Member op = member(m, m.getName(), m.getSourceReturnType() == null || "void".equals(m.getSourceReturnType().getName())
                                         ? null : rawName(m.getSourceReturnType()));
      for (Iterator p = m.getParameters().iterator(); p.hasNext();)
      {
        JavaLocalVariable v = (JavaLocalVariable)p.next();
        // An unresolved parameter type is recorded as Object.
        op.params.add(new String[] { v.getResolvedType() == null ? "Object" : v.getResolvedType().getRawName(), v.getName() });
      }
      c.operations.add(op);
    }
    return c;
  }

  private static String rawName(JavaHasType t)
  {
    // The resolved type's raw name when the parser resolved it, else the name as written in the
    // source.
    JavaType r = t.getResolvedType();
    return r != null ? r.getRawName() : ((oracle.javatools.parser.java.v2.model.JavaHasName)t).getName();
  }

  private static Member member(SourceMember sm, String name, String type)
  {
    Member m = new Member();
    m.name = name;
    m.type = type;
    int mods = sm.getModifiers();
    m.isStatic = (mods & Modifier.STATIC) != 0;
    // Defaults to PACKAGE, then takes the name of whichever of the public, protected or private
    // bits is set; for example PRIVATE|STATIC gives "PRIVATE" with isStatic true.
    m.visibility = s_VIS[3];
    for (int i = 0; i < 3; i++)
      if ((mods & s_MODS[i]) != 0)
        m.visibility = s_VIS[i];
    return m;
  }

  // ---- target

  public Object write(Classifier c) throws TransformationException
  {
    try
    {
      JavaManager jm = manager();
      JavaClass existing = jm.getClass(c.getQualifiedName());
      // A class of that name that is not source, such as one from a library, cannot be edited, so
      // the write fails.
      if (existing != null && !(existing instanceof SourceClass))
        throw UMLJavaTransform.failure("JavaTransformationModel.LibraryClass.message", c.getQualifiedName());
      if (existing == null)
        create(jm, c);
      // Looked up again after any creation; if the manager still has no source class, the file was
      // not picked up and the write fails.
      SourceClass sc = jm.getSourceClass(c.getQualifiedName());
      if (sc == null)
        throw UMLJavaTransform.failure("JavaTransformationModel.FileNotCreated.message", c.getQualifiedName());
      JCMJotUpdater u = new JCMJotUpdater(sc);
      // Every edit below goes through the updater between prepare and commit; a false commit is
      // reported as a read-only file.
      u.prepare();
      // Only classes get a superclass, and only when there is one to set or replace: the
      // description names one or the source already has one.
      if (!c.isInterface && (c.superType != null || sc.getSourceSuperclass() != null))
        u.setSuperType(c.superType);
      // Interfaces already listed are compared by raw name, so only missing ones are added and
      // none are removed.
      List present = new ArrayList();
      for (Iterator it = sc.getSourceInterfaces().iterator(); it.hasNext();)
        present.add(rawName((JavaHasType)it.next()));
      // For an interface the described supertype is prepended to its interfaces, because Java
      // lists an interface's supertypes there; superType "a.B" with interfaces ["a.C"] adds a.B,
      // then a.C.
      for (Iterator it = (c.isInterface && c.superType != null ? withSuper(c) : c.interfaces).iterator(); it.hasNext();)
      {
        String i = (String)it.next();
        if (!present.contains(i))
          u.addInterface(i);
      }
      for (Iterator it = c.fields.iterator(); it.hasNext();)
      {
        Member f = (Member)it.next();
        // A missing field is created with its type, or Object when untyped; modifiers are set on
        // every described field, existing ones too.
        if (sc.getSourceFieldVariable(f.name) == null)
          u.createField(f.name, f.type == null ? "Object" : f.type);
        sc.getSourceFieldVariable(f.name).setModifiers(modifiers(f));
      }
      for (Iterator it = c.operations.iterator(); it.hasNext();)
      {
        Member op = (Member)it.next();
        if (!hasMethod(sc, op))
        {
          List params = new ArrayList();
          for (Iterator p = op.params.iterator(); p.hasNext();)
          {
            String[] tn = (String[])p.next();
            // Each parameter becomes "type name", so {"int", "n"} gives "int n".
            params.add(tn[0] + " " + tn[1]);
          }
          // A method is added only when no method of the same name and parameter types exists;
          // interface methods get no modifiers, and a null type gives void.
          u.createMethod((op.type == null ? "void" : op.type) + " " + op.name, params,
                         c.isInterface ? 0 : modifiers(op), null);
        }
      }
      if (!u.commit())
        throw UMLJavaTransform.failure("JavaTransformationModel.FileReadOnly.message", c.getQualifiedName());
      return jm.getSourceClass(c.getQualifiedName());
    }
    catch (TransformationException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new TransformationException(e);
    }
  }

  public List finish()
  {
    return new ArrayList();
  }

  private static List withSuper(Classifier c)
  {
    // Works on a copy so the description's own interface list is left unchanged.
    List l = new ArrayList(c.interfaces);
    l.add(0, c.superType);
    return l;
  }

  private static int modifiers(Member m)
  {
    // A visibility not found in s_VIS leaves 0, package access; the static bit is added on top.
    int mods = 0;
    for (int i = 0; i < s_VIS.length; i++)
      if (s_VIS[i].equals(m.visibility))
        mods = s_MODS[i];
    return mods | (m.isStatic ? Modifier.STATIC : 0);
  }

  private static boolean hasMethod(SourceClass sc, Member op)
  {
    for (Iterator it = sc.getSourceMethods().iterator(); it.hasNext();)
    {
      JavaMethod m = (JavaMethod)it.next();
      // The parameter count is compared first, which lets sameParams step both lists together
      // without running past the method's parameters.
      if (m.getName().equals(op.name) && m.getParameters().size() == op.params.size() && sameParams(m, op))
        return true;
    }
    return false;
  }

  private static boolean sameParams(JavaMethod m, Member op)
  {
    Iterator p = m.getParameters().iterator();
    for (Iterator q = op.params.iterator(); q.hasNext();)
    {
      // Parameters are compared by position; for example a resolved "java.lang.String" matches the
      // described "String" through the suffix test.
      JavaType t = ((JavaLocalVariable)p.next()).getResolvedType();
      String w = ((String[])q.next())[0];
      // an unresolved parameter matches; a simple name (a UML datatype's) matches its class
      if (t != null && !t.getRawName().equals(w) && !t.getRawName().endsWith("." + w))
        return false;
    }
    return true;
  }

  /** Writes the empty class or interface in its package folder of the first source root. */
  private static void create(JavaManager jm, Classifier c) throws Exception
  {
    // The package maps onto folders under the first source root, so "a.b" becomes a/b; mkdirs
    // makes any missing folders.
    File dir = new File(jm.getSourceRoots().get(0), c.pkg.replace('.', File.separatorChar));
    dir.mkdirs();
    File f = new File(dir, c.name + ".java");
    // An existing read-only file fails; an existing writable one is left as it is, for the caller
    // to find.
    if (f.exists() && !f.canWrite())
      throw UMLJavaTransform.failure("JavaTransformationModel.FileReadOnly.message", f.getPath());
    if (f.exists())
      return;
    try (Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8"))
    {
      // Package "a.b" and class C give a package line, a blank line and "public class C" with an
      // empty body, written as UTF-8.
      w.write((c.pkg.length() > 0 ? "package " + c.pkg + ";\n\n" : "") + "public " + (c.isInterface ? "interface " : "class ")
              + c.name + "\n{\n}\n");
    }
  }
}
