/*
 * Resolves the references of a Java class diagram against the project's Java model and keeps open
 * diagrams in step with class moves. A JID reference gives a package or a class, depending on the
 * element type. A string key with "::" gives a member of the owning source class, and a key with a
 * relationship clause gives the source class. attach records a diagram and registers the bridge as
 * a refactoring listener. On each class move, afterDo maps the old class references to the new
 * ones and runs JCMRefactoringCommand over the contexts of all attached diagrams.
 */
package oracle.bm.jcm.resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.resolve.BaseModelBridge;
import oracle.bm.jcm.JCMConstants;
import oracle.bm.jcm.refactor.JCMRefactoringCommand;
import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.jdeveloper.refactoring.events.RefactoringEvent;
import oracle.jdeveloper.refactoring.events.RefactoringListener;
import oracle.jdeveloper.refactoring.model.SearchCriteria;

/**
 * Resolves the references of a Java class diagram in the project's Java sources: JIDs to classes
 * and packages, "Owner::member" keys to fields, methods and type arguments, and
 * "Source extends Target" keys to the source class while it still has that relationship.
 * Told of classes moved or renamed, it has the open diagrams' shapes follow them.
 */
public class JCMBridge extends BaseModelBridge implements RefactoringListener
{
  /**
   * These are the diagrams attached and not yet detached. afterDo gathers their application
   * contexts and does nothing while the set is empty.
   */
  private final Set m_diagrams = new HashSet();

  public void attach(Diagram diagram)
  {
    m_diagrams.add(diagram);
    // The listener stays registered after detach; afterDo returns early once no diagram is
    // attached.
    RefactoringManager.getRefactoringManager().addRefactoringListener(this);
  }

  public void detach(Diagram diagram)
  {
    m_diagrams.remove(diagram);
  }

  public Object resolve(AppContext cx, ElementReference eref) throws Exception
  {
    Object id = eref.getReferenceID();
    // Without a context or project nothing can be looked up, so the result is null, the same as an
    // unresolved reference.
    if (cx == null || cx.getProject() == null)
      return null;
    JavaManager jm = JavaManager.getJavaManager(cx.getProject());
    String type = eref.getType();
    // The same qualified name is looked up as a package or as a class, depending on the element
    // type.
    if (id instanceof JID)
      return JCMConstants.s_R_PACKAGE.equals(type) ? jm.getPackage(((JID)id).getQualifiedName())
                                                   : jm.getClass(((JID)id).getQualifiedName());
    if (!(id instanceof String))
      return null;
    String s = (String)id;
    int at = s.indexOf("::");
    // The key must have text before "::", as in "a.Owner::name"; a key that starts with "::" falls
    // through to the clause scan below.
    if (at > 0)
    {
      SourceClass owner = jm.getSourceClass(s.substring(0, at));
      String member = s.substring(at + 2);
      if (owner == null)
        return null;
      if (JCMConstants.s_R_FIELD.equals(type))
        return owner.getSourceFieldVariable(member);
      if (JCMConstants.s_R_TYPE_ARG.equals(type))
        return JCMResolveUtil.findArg(owner, member);
      // Overloads share a name, so each constructor, then each method, is turned into its own
      // reference key with makeER and compared with the whole key; the first match is returned.
      if (JCMConstants.s_R_METHOD.equals(type))
      {
        List all = new ArrayList(owner.getSourceConstructors());
        all.addAll(owner.getSourceMethods());
        for (Iterator it = all.iterator(); it.hasNext();)
        {
          JavaMethod m = (JavaMethod)it.next();
          ElementReference er = JCMResolveUtil.makeER(m);
          if (er != null && s.equals(er.getReferenceID()))
            return m;
        }
      }
      // Reached for an unknown member type or when no member matches.
      return null;
    }
    // The clauses are tried in this order and the first one contained in the key decides. The
    // source class is the text before it, so "a.B extends a.C" gives a.B.
    for (String clause : new String[] { JCMConstants.s_EXTENDS, JCMConstants.s_IMPLEMENTS, JCMConstants.s_ASSOCIATES })
      if (s.contains(clause))
      {
        SourceClass source = jm.getSourceClass(s.substring(0, s.indexOf(clause)));
        // An associates key resolves to its source class whenever that class exists; the field is
        // not checked here.
        if (source == null || JCMConstants.s_ASSOCIATES.equals(clause))
          return source;
        // an extends or implements key while the source still names the target among its supertypes
        for (Iterator it = JCMResolveUtil.supertypes(source).iterator(); it.hasNext();)
        {
          JavaType t = ((JavaHasType)it.next()).getResolvedType();
          // The key must end with the clause followed by the raw name of a resolved supertype.
          // Once the source drops that supertype the key resolves to null, so the edge no longer
          // resolves.
          if (t != null && s.endsWith(clause + t.getRawName()))
            return source;
        }
        return null;
      }
    return null;
  }

  /** Each moved class's old reference maps to its new one, in every open diagram. */
  public void afterDo(RefactoringEvent event)
  {
    SearchCriteria c = event.getSearchOperation().getCriteria();
    // Only class moves and renames are handled.
    if (!(c instanceof MoveClassesCriteria) || m_diagrams.isEmpty())
      return;
    // Old and new names are paired by index.
    String[] olds = ((MoveClassesCriteria)c).getFqOldClassesNames();
    String[] news = ((MoveClassesCriteria)c).getFqNewClassesNames();
    Set contexts = new HashSet();
    for (Iterator it = m_diagrams.iterator(); it.hasNext();)
      contexts.add(((Diagram)it.next()).getApplicationContext());
    HashMap map = new HashMap();
    for (int i = 0; i < olds.length; i++)
    {
      // If the new name gives no reference, that class is skipped.
      ElementReference to = JCMResolveUtil.makeER(news[i]);
      if (to == null)
        continue;
      JID jid = (JID)to.getReferenceID();
      // The old name is split using the new JID's enclosing classes. For "p.Outer.Inner" with
      // middle "Outer": simple is "Inner", tail is "Outer.Inner", pack is "p". For a bare "Foo",
      // tail and name have equal length, so pack is "".
      String simple = olds[i].substring(olds[i].lastIndexOf('.') + 1);
      String tail = (jid.getMiddle().length() > 0 ? jid.getMiddle() + "." : "") + simple;
      String pack = olds[i].length() > tail.length() ? olds[i].substring(0, olds[i].length() - tail.length() - 1) : "";
      // Each key is the old reference, built with the new reference's element type, and maps to
      // the new reference.
      map.put(JCMResolveUtil.makeER(new JID(pack, jid.getMiddle(), simple), to.getType()), to);
    }
    try
    {
      // A failure here is only logged, so the refactoring itself still completes.
      new JCMRefactoringCommand(Context.newIdeContext(null), map, contexts).doit();
    }
    catch (Exception e)
    {
      oracle.ide.Ide.log(e.toString());
    }
  }

  /**
   * Only afterDo acts; the other refactoring events are ignored.
   */
  public void beforeRefactor(RefactoringEvent event)
  {
  }

  public void nodesPopulated(RefactoringEvent event)
  {
  }

  public void usagesPopulated(RefactoringEvent event)
  {
  }

  public void beforeDo(RefactoringEvent event)
  {
  }

  public void beforeUndo(RefactoringEvent event)
  {
  }

  public void afterUndo(RefactoringEvent event)
  {
  }
}
